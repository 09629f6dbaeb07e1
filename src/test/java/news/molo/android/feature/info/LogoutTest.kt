/*
 * Starts logged in, opens the info tab from the notification button, confirms the login button is
 * hidden and taps log out. The checks on the token and the buttons follow the tap with no wait. So
 * the logout must take effect on the main thread during the click.
 */
package news.molo.android.feature.info

import android.view.View
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A logged-in user taps "log out" on the info tab; the token is gone and the login button shows again. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun logoutDropsTheTokenAndShowsLogin() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        main.findViewById<View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val info = navFragments(main).first { it is InfoFragment }.requireView()
        // This precondition shows the screen really started logged in, so the VISIBLE state
        // checked later is a change.
        assertEquals(View.GONE, info.findViewById<View>(R.id.login_button).visibility)

        info.findViewById<View>(R.id.logout_button).performClick()

        assertNull(main.getSharedPreferences("news.molo.android_shared_prefs", 0).getString("news.molo.android.auth_token", null))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.login_button).visibility)
        assertEquals(View.GONE, info.findViewById<View>(R.id.logout_button).visibility)
    }
}
