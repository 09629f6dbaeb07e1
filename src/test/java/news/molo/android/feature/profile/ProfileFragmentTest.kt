/*
 * Logs in against the stub, opens the profile tab, and waits for the email field to be filled from
 * the server. It then changes the first name and saves. The result is read back from the stub with
 * the token the app stored, not from the screen.
 */
package news.molo.android.feature.profile

import android.view.View
import android.widget.EditText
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

/** The profile tab shows the logged-in user's details; a changed first name is saved to the stub. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun editedProfileReachesTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        main.findViewById<View>(R.id.profile).performClick()
        // Waits for the fragment's view, since requireView on the next line throws if the view is
        // not created.
        idleUntil { navFragments(main).any { it is ProfileFragment && it.view != null } }
        val profile = navFragments(main).first { it is ProfileFragment }.requireView()
        val email = profile.findViewById<EditText>(R.id.email_input)
        assertTrue(idleUntil { email.text.toString() == "demo@molo.example" })

        profile.findViewById<EditText>(R.id.first_name_input).setText("Renate")
        profile.findViewById<View>(R.id.save_button).performClick()

        val token = main.getSharedPreferences("news.molo.android_shared_prefs", 0).getString("news.molo.android.auth_token", null)
        val users = stubApiClient(server.baseUrl()).createService(UsersApi::class.java)
        // Each check fetches the user details again with a blocking call, until the saved first
        // name appears.
        assertTrue(idleUntil { users.usersGetUserDetails("Bearer $token").blockingFirst().firstName == "Renate" })
    }
}
