/*
 * Checks how an area is chosen when none is stored, with fine location permission granted. The
 * first test puts a GPS fix near Bremerhaven into the shadow LocationManager before the main
 * activity starts. It then waits for a title and checks that both the title and the stored
 * location id match area 2. The second test gives no fix, and the app must navigate to
 * AreaSelectionFragment.
 */
package news.molo.android.feature

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A start with no area stored asks for the device's location (permission granted): the title shows the stub's
 * closest area to it and the prefs hold its id; with no location known, the area picker opens.
 */
@RunWith(RobolectricTestRunner::class)
class LocationAreaTest {

    private val server = StubServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun locationGivesTheClosestArea() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val inBremerhaven = Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.545; longitude = 8.579; time = System.currentTimeMillis() }
        // The fix is set before startMainActivity so that it is already known when the main screen
        // comes up.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, inBremerhaven)
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        // The test waits until any title is set, then checks only its prefix, so text after the
        // area name is allowed.
        assertTrue(idleUntil { main.getBinding().title.text.isNotEmpty() })
        assertTrue(main.getBinding().title.text.startsWith("Bremerhaven"))
        // The default of -1 makes a missing entry fail the comparison with 2.
        assertEquals(2, app.getSharedPreferences("news.molo.android_shared_prefs", 0).getInt("news.molo.location.id", -1))
    }

    @Test
    fun noLocationOpensTheAreaPicker() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        // Only the picker's appearance is checked, and no area is chosen.
        assertTrue(idleUntil { navFragments(main).any { it is AreaSelectionFragment } })
    }
}
