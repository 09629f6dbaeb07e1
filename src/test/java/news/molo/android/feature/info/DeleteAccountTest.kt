/*
 * Starts the main activity logged in, opens the info tab from the notification button, taps delete
 * account and confirms the dialog. It then checks three effects. The login button shows again, the
 * stored token is null, and the stub refuses a token request for the same credentials.
 */
package news.molo.android.feature.info

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.network.stubApiClient
import news.molo.android.R
import news.molo.api.network.api.TokenApi
import news.molo.api.network.model.TokenCreateRequest
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A logged-in user deletes the account on the info tab; the stub no longer knows the user and the app is logged out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun confirmedDeletionRemovesTheUser() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        main.findViewById<View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val info = navFragments(main).first { it is InfoFragment }.requireView()

        info.findViewById<View>(R.id.delete_account_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(idleUntil { info.findViewById<View>(R.id.login_button).visibility == View.VISIBLE })
        // Reads the same shared preferences file and key that the app writes the token to.
        assertEquals(null, main.getSharedPreferences("news.molo.android_shared_prefs", 0).getString("news.molo.android.auth_token", null))
        val login = TokenCreateRequest().apply { setEmail("demo@molo.example"); setPassword("demo-pass-1") }
        // runCatching turns the exception that blockingFirst throws on a refused request into a
        // failed Result, which the next line expects.
        val refused = runCatching { stubApiClient(server.baseUrl()).createService(TokenApi::class.java).tokenCreate(login).blockingFirst() }
        assertTrue(refused.isFailure)
    }
}
