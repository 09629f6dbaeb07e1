/*
 * Exercises login from the info tab. The first test opens InfoFragment from the bottom navigation
 * and opens LoginBottomSheet as its child. It enters the seeded user's credentials, waits for the
 * logout button, then checks the stored token and the hidden login button. The second test leaves
 * and re-enters the app, sends the LOGIN_REQUIRED local broadcast and counts feed destinations on
 * the back stack, requiring exactly one new feed entry.
 */
package news.molo.android.feature.auth.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.info.InfoFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the info tab the user opens the login sheet, logs in as the seeded user; the token is stored and the logout button shows. */
@RunWith(RobolectricTestRunner::class)
class LoginBottomSheetTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun seededUserLogsIn() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<View>(R.id.notification).performClick()
        // Fragments are found by type in the nav host. Their view must exist before requireView is
        // called.
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val info = navFragments(main).first { it is InfoFragment } as InfoFragment
        info.requireView().findViewById<View>(R.id.login_button).performClick()
        // The sheet is a child of InfoFragment, so it is found in that fragment's
        // childFragmentManager, not in the activity's.
        idleUntil { info.childFragmentManager.fragments.any { it is LoginBottomSheet && it.view != null } }
        val sheet = info.childFragmentManager.fragments.first { it is LoginBottomSheet }.requireView()

        sheet.findViewById<EditText>(R.id.email_input).setText("demo@molo.example")
        sheet.findViewById<EditText>(R.id.tune_code).setText("demo-pass-1")
        sheet.findViewById<View>(R.id.login_button).performClick()

        val prefs = main.getSharedPreferences("news.molo.android_shared_prefs", 0)
        // The logout button becoming visible marks the end of the login round trip. Only then are
        // the token and the login button checked.
        assertTrue(idleUntil { info.requireView().findViewById<View>(R.id.logout_button).visibility == View.VISIBLE })
        assertTrue(prefs.getString("news.molo.android.auth_token", null)!!.isNotEmpty())
        assertEquals(View.GONE, info.requireView().findViewById<View>(R.id.login_button).visibility)
    }

    @Test
    fun loginRequiredAfterAReturnToTheAppOpensTheFeedOnce() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        app.network.leaveAndReturn(main)
        // Counts the back-stack entries whose destination is the feed, so a second push shows up
        // as a count above before + 1.
        fun feeds() = main.navController.currentBackStack.value.count { it.destination.id == R.id.feedFragment }
        val before = feeds()
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("LOGIN_REQUIRED"))
        // This condition is expected never to hold; the 1_000 argument bounds the wait. The
        // assertion after it requires exactly one added feed entry, so both none and two fail.
        idleUntil(1_000) { feeds() > before + 1 }
        assertEquals(before + 1, feeds())
    }
}
