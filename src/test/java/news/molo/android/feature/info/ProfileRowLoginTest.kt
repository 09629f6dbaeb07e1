/*
 * Taps the first info row while logged out, fills the login sheet that opens, and waits for the
 * profile fragment to resume. Tapping the Info tab afterwards must resume the info fragment, with
 * no profile fragment left in the nav host.
 */
package news.molo.android.feature.info

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.profile.ProfileFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The info screen's "Mein Profil" row asks for the login, then shows the Profil tab; the Info tab then shows the info screen again. */
@RunWith(RobolectricTestRunner::class)
class ProfileRowLoginTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun infoTabShowsTheInfoScreenAfterTheProfile() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val info = navFragments(main).first { it is InfoFragment }
        val rows = info.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick() // "Mein Profil"
        // The login sheet is a child of the info fragment, not of the nav host, so it is looked up
        // in the info fragment's child fragment manager.
        idleUntil { info.childFragmentManager.fragments.any { it is LoginBottomSheet && it.view != null } }
        val sheet = info.childFragmentManager.fragments.first { it is LoginBottomSheet }.requireView()
        sheet.findViewById<EditText>(R.id.email_input).setText("demo@molo.example")
        sheet.findViewById<EditText>(R.id.tune_code).setText("demo-pass-1")
        sheet.findViewById<View>(R.id.login_button).performClick()
        // This idleUntil returns whether the condition held in time, so assertTrue makes a timeout
        // fail the test.
        assertTrue(idleUntil { navFragments(main).any { it is ProfileFragment && it.isResumed } })

        main.findViewById<View>(R.id.notification).performClick()
        // Both conditions must hold: the info screen is resumed, and the profile fragment is gone
        // rather than merely covered.
        assertTrue(idleUntil { navFragments(main).any { it is InfoFragment && it.isResumed } && navFragments(main).none { it is ProfileFragment } })
    }
}
