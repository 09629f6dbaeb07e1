/*
 * Runs the registration flow through nested bottom sheets. The login sheet is a child of
 * InfoFragment, the registration sheet a child of the login sheet, and the profile step a child of
 * the registration sheet, so each lookup goes one childFragmentManager deeper. The first test
 * submits the profile once with the phone empty and expects the prompt to fill in all fields. It
 * then completes the profile, confirms the success dialog and logs in with the prefilled new
 * account. The second test recreates the activity while the registration sheet is shown, then
 * drains the looper so the restored fragments are built.
 */
package news.molo.android.feature.auth.registration

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.registration.ProfileSetupFragment
import news.molo.android.R
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the login sheet a new user registers (e-mail, password, terms, then the profile); a field left
 * empty is asked for first. After the success dialog the login sheet holds the new account, which logs in at the stub.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Waits until the list from parent holds a T with a view, then returns that view. parent is a
     * lambda so the list is read again on every poll, and reified T is what lets the is T check
     * work at runtime. If no such fragment ever appears, first throws NoSuchElementException.
     */
    private inline fun <reified T : Fragment> shown(crossinline parent: () -> List<Fragment>): View {
        idleUntil { parent().any { it is T && it.view != null } }
        return parent().first { it is T }.requireView()
    }

    /** Opens the login sheet from the Info tab and taps its register button; returns the login sheet. */
    private fun openRegistration(main: androidx.fragment.app.FragmentActivity): Fragment {
        main.findViewById<View>(R.id.notification).performClick()
        shown<InfoFragment> { navFragments(main) }.findViewById<View>(R.id.login_button).performClick()
        val info = navFragments(main).first { it is InfoFragment }
        // The register button sits in the login sheet. The registration sheet it opens is looked
        // up later among the login sheet's children.
        shown<LoginBottomSheet> { info.childFragmentManager.fragments }.findViewById<View>(R.id.register_button).performClick()
        return info.childFragmentManager.fragments.first { it is LoginBottomSheet }
    }

    @Test
    fun newUserIsCreatedOnTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        val login = openRegistration(main)
        val info = navFragments(main).first { it is InfoFragment }

        val step1 = shown<BaseRegistrationBottomSheet> { login.childFragmentManager.fragments }
        step1.findViewById<EditText>(R.id.email_input).setText("neu@molo.example")
        step1.findViewById<EditText>(R.id.tune_code).setText("neu-pass-1234")
        step1.findViewById<CheckBox>(R.id.area_check_box).isChecked = true
        step1.findViewById<View>(R.id.registration_button).performClick()

        // The registration sheet is kept as a Fragment, not as its view, because the profile step
        // is found in its childFragmentManager.
        val sheet = login.childFragmentManager.fragments.first { it is BaseRegistrationBottomSheet }
        val step2 = shown<ProfileSetupFragment> { sheet.childFragmentManager.fragments }
        step2.findViewById<EditText>(R.id.first_name_input).setText("Neele")
        step2.findViewById<EditText>(R.id.last_name_input).setText("Neumann")
        step2.findViewById<EditText>(R.id.username_input).setText("neele")
        val city = step2.findViewById<AutoCompleteTextView>(R.id.city_input)
        idleUntil { (city.adapter?.count ?: 0) > 0 } // the areas load in the background
        city.setText("Oldenburg")
        step2.findViewById<View>(R.id.profile_setup_button).performClick() // the phone is still empty
        // The snackbar sits in the window's view tree, so it is searched from the root view. The
        // empty phone field is what brings up this prompt.
        assertTrue(idleUntil { step2.rootView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == "Bitte alle Felder ausfüllen!" })

        step2.findViewById<EditText>(R.id.phone_input).setText("0441 123")
        step2.findViewById<View>(R.id.profile_setup_button).performClick()
        // The lambda reads the latest dialog again on every call. It yields null until an
        // AlertDialog with a positive button exists.
        val ok = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE) } // "Registrierung erfolgreich!"
        // Waiting until the button is visible, and not merely present, means the dialog is shown
        // before it is clicked.
        assertTrue(idleUntil { ok()?.visibility == View.VISIBLE })
        ok()!!.performClick()
        val loginView = login.requireView() // the new account is filled in for the login
        // After the dialog closes, the login sheet's e-mail field must hold the address entered in
        // the first step.
        assertTrue(idleUntil { loginView.findViewById<EditText>(R.id.email_input).text.toString() == "neu@molo.example" })
        loginView.findViewById<View>(R.id.login_button).performClick()
        // The logout button showing on the info tab shows that the new account logged in at the
        // stub server.
        assertTrue(idleUntil { info.requireView().findViewById<View>(R.id.logout_button).visibility == View.VISIBLE })
    }

    @Test
    fun registrationSheetOutlivesRecreation() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        val login = openRegistration(main)
        shown<BaseRegistrationBottomSheet> { login.childFragmentManager.fragments }
        // recreate destroys and rebuilds the activity, and draining the looper lets the restored
        // nested sheets be created. The test passes if this finishes without throwing.
        main.recreate() // as on rotation: the shown sheets are made again by the framework
        shadowOf(Looper.getMainLooper()).idle()
    }
}
