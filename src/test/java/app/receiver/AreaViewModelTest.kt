/*
 * Tests the area lookup that runs when AreaViewModel is created. A stored area name is resolved
 * through LocationRepository against the stub, and the matching id is written back to shared
 * preferences. Each test stores the name first, then builds the view model and drains the main
 * looper, so the result has been stored before the assertion runs.
 */
package app.receiver

import android.app.Application
import android.os.Looper
import app.data.remote.LocationRepository
import app.network.stubApiClient
import news.molo.api.network.api.AreaApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** At start the main screen's view model finds the stored area by name and stores its id. */
@RunWith(RobolectricTestRunner::class)
class AreaViewModelTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val application = RuntimeEnvironment.getApplication()
    private val prefs = application.getSharedPreferences("news.molo.android_shared_prefs", 0)

    @After
    fun stop() = server.stop()

    private fun start() {
        // The instance is not kept; creating it starts the lookup.
        AreaViewModel(LocationRepository(client.createService(AreaApi::class.java), client.createService(UsersApi::class.java), application), application as Application)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storedAreaNameGetsItsId() {
        prefs.edit().putString("news.molo.location.name", "Oldenburg").commit()
        start()
        // The stub lists Oldenburg with id 3.
        assertEquals(3, prefs.getInt("news.molo.location.id", -1))
    }

    @Test
    fun unknownOrBlankNameLeavesTheIdAlone() {
        // A preset id of 7 shows whether the lookup overwrote it; -1 is only the default used when
        // reading.
        prefs.edit().putString("news.molo.location.name", "Atlantis").putInt("news.molo.location.id", 7).commit()
        start()
        assertEquals(7, prefs.getInt("news.molo.location.id", -1))
        // A whitespace-only name must also leave 7 in place; the second view model runs against
        // the same preferences.
        prefs.edit().putString("news.molo.location.name", " ").commit()
        start()
        assertEquals(7, prefs.getInt("news.molo.location.id", -1))
    }
}
