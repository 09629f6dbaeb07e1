/*
 * Runs on Robolectric against one StubServer per test, with the activity started logged out on the
 * server's base URL. Each screen is reached by a click, then an idleUntil wait until the next
 * fragment exists with a view, because that fragment is fetched with first right after and its
 * view is required. The checks run in order on one form: the empty send first, then the typed
 * address.
 */
package passwordreset

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The login sheet's "Passwort vergessen?" opens the reset request; sending no address shows the failure,
 * a typed address gets a reset at the stub (the token that the reset link carries) and the sent notice.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPasswordResetTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server, which
     * stop shuts down.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun typedAddressGetsAReset() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val info = navFragments(main).first { it is InfoFragment }
        info.requireView().findViewById<View>(R.id.login_button).performClick()
        idleUntil { info.childFragmentManager.fragments.any { it is LoginBottomSheet && it.view != null } }
        val sheet = info.childFragmentManager.fragments.first { it is LoginBottomSheet }
        sheet.requireView().findViewById<View>(R.id.password_reset_button).performClick()
        idleUntil { sheet.childFragmentManager.fragments.any { it is RequestPasswordResetFragment && it.view != null } }
        val form = sheet.childFragmentManager.fragments.first { it is RequestPasswordResetFragment }.requireView()

        form.findViewById<View>(R.id.reset_send_button).performClick()
        // Searched from the form's root view, so a snackbar anywhere in that window counts;
        // assertTrue fails when idleUntil returns false.
        assertTrue(idleUntil { form.rootView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == main.getString(R.string.reset_request_failed) })

        form.findViewById<EditText>(R.id.reset_email_input).setText("demo@molo.example")
        form.findViewById<View>(R.id.reset_send_button).performClick()
        // The stub's requestReset stores a token only for an address matching a user, so this
        // shows the typed text reached the server.
        assertTrue(idleUntil { server.store().resetTokenFor("demo@molo.example") != null })
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.reset_request_sent) })
        assertTrue(idleUntil { sheet.childFragmentManager.fragments.none { it is RequestPasswordResetFragment } })
    }
}
