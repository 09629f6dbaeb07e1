/*
 * Asks the stub for a password reset, takes the token it stored, and opens the main activity with
 * a view intent that carries the token as a link. On the change-password screen it enters the same
 * new password twice and submits. It then tries a login with that password until the stub accepts
 * it.
 */
package passwordreset

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import app.network.idleUntil
import app.network.stubApiClient
import news.molo.android.R
import news.molo.android.feature.MainActivity
import news.molo.api.network.api.TokenApi
import news.molo.api.network.api.UsersApi
import news.molo.api.network.model.TokenCreateRequest
import news.molo.api.network.model.UsersRequestPasswordResetRequest
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reset link from the mail opens the change-password screen; the new password then logs in at the stub. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordLinkTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun resetLinkSetsTheNewPassword() {
        val api = stubApiClient(server.baseUrl())
        // The request body is built by parsing JSON with the client's own Gson.
        api.createService(UsersApi::class.java).usersRequestPasswordReset(api.json.gson.fromJson("""{"email": "demo@molo.example"}""", UsersRequestPasswordResetRequest::class.java)).blockingAwait()
        val token = server.store().resetTokenFor("demo@molo.example")
        val app = RuntimeEnvironment.getApplication()
        // These values are committed synchronously before the activity is built, so they are in
        // place when setup() creates it.
        app.getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
            .putString("news.molo.android.base_url", server.baseUrl()).putBoolean("news.molo.android.onboarding.skip", true).commit()
        // Uri.encode keeps a token with reserved characters intact inside the query.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("molo://password-reset?token=" + Uri.encode(token)), app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // The screen is looked up in the activity's own fragment manager, not the nav host, and
        // waited for until it has a view.
        idleUntil { main.supportFragmentManager.fragments.any { it is ChangePasswordFragment && it.view != null } }
        val screen = main.supportFragmentManager.fragments.first { it is ChangePasswordFragment }.requireView()

        screen.findViewById<EditText>(R.id.tune_code).setText("new-pass-42")
        screen.findViewById<EditText>(R.id.repeat_password_input).setText("new-pass-42")
        screen.findViewById<android.view.View>(R.id.change_password_button).performClick()

        val tokens = api.createService(TokenApi::class.java)
        val login = TokenCreateRequest().apply { setEmail("demo@molo.example"); setPassword("new-pass-42") }
        // runCatching turns a failed login into false, so the check repeats until the new password
        // is accepted.
        assertTrue(idleUntil { runCatching { tokens.tokenCreate(login).blockingFirst() }.isSuccess })
    }
}
