/*
 * Goes through the area picker as a logged-in user. The search destination opens
 * AreaSelectionFragment. Typing Olden must narrow the list to one row, and tapping that row must
 * close the picker. The choice is then checked in three places: the shared prefs, the stub
 * server's record for the user (fetched with the stored auth header) and the main screen title.
 */
package news.molo.android.feature.area

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.network.stubApiClient
import news.molo.android.R
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Searching and tapping an area in the area picker stores it on the server and in the app, and retitles the main screen; its contact link needs a mail app. */
@RunWith(RobolectricTestRunner::class)
class AreaPickTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun pickedAreaIsStored() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        main.navController.navigate(R.id.search)
        // The test also waits for the view, because binding is used as non-null right after.
        assertTrue(idleUntil { navFragments(main).any { it is AreaSelectionFragment && it.view != null } })
        val picker = navFragments(main).first { it is AreaSelectionFragment } as AreaSelectionFragment
        // the contact link on a device without a mail app leaves the picker open
        shadowOf(main.application).checkActivities(true)
        picker.binding!!.firstLabel.performClick()
        assertTrue(picker.view != null)
        picker.binding!!.searchView.editText.setText("Olden")
        val list = picker.binding!!.areaList as RecyclerView
        // The typed text must leave exactly one matching row.
        assertTrue(idleUntil { list.childCount == 1 })
        list.getChildAt(0).performClick()
        // The picker's view becomes null once it closes after the tap.
        assertTrue(idleUntil { picker.view == null })

        val prefs = main.getSharedPreferences("news.molo.android_shared_prefs", 0)
        assertEquals("Oldenburg", prefs.getString("news.molo.location.name", null))
        val token = app.prefs.SharedPrefs.authHeader(prefs)
        // The server must report area 3 for the user after the pick. blockingFirst waits for the
        // Rx call to answer.
        assertEquals(3, stubApiClient(server.baseUrl()).createService(UsersApi::class.java).usersLocationList(token).blockingFirst().area)
        assertEquals("Oldenburg", main.findViewById<TextView>(R.id.titleView).text.toString())
    }
}
