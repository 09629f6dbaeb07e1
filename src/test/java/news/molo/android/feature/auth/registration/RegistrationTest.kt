package news.molo.android.feature.auth.registration

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.network.stubApiClient
import app.registration.ProfileSetupFragment
import news.molo.android.R
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import news.molo.api.network.api.TokenApi
import news.molo.api.network.model.TokenCreateRequest
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36+J37: from the login sheet a new user registers (e-mail, password, terms, then the profile); the stub then accepts their login. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private inline fun <reified T : Fragment> shown(crossinline parent: () -> List<Fragment>): View {
        idleUntil { parent().any { it is T && it.view != null } }
        return parent().first { it is T }.requireView()
    }

    @Test
    fun newUserIsCreatedOnTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<View>(R.id.notification).performClick()
        shown<InfoFragment> { navFragments(main) }.findViewById<View>(R.id.login_button).performClick()
        val info = navFragments(main).first { it is InfoFragment }
        shown<LoginBottomSheet> { info.childFragmentManager.fragments }.findViewById<View>(R.id.register_button).performClick()
        val login = info.childFragmentManager.fragments.first { it is LoginBottomSheet }

        val step1 = shown<BaseRegistrationBottomSheet> { login.childFragmentManager.fragments }
        step1.findViewById<EditText>(R.id.email_input).setText("neu@molo.example")
        step1.findViewById<EditText>(R.id.tune_code).setText("neu-pass-1234")
        step1.findViewById<CheckBox>(R.id.area_check_box).isChecked = true
        step1.findViewById<View>(R.id.registration_button).performClick()

        val sheet = login.childFragmentManager.fragments.first { it is BaseRegistrationBottomSheet }
        val step2 = shown<ProfileSetupFragment> { sheet.childFragmentManager.fragments }
        step2.findViewById<EditText>(R.id.first_name_input).setText("Neele")
        step2.findViewById<EditText>(R.id.last_name_input).setText("Neumann")
        step2.findViewById<EditText>(R.id.username_input).setText("neele")
        step2.findViewById<EditText>(R.id.phone_input).setText("0441 123")
        val city = step2.findViewById<AutoCompleteTextView>(R.id.city_input)
        idleUntil { (city.adapter?.count ?: 0) > 0 } // the areas load in the background
        city.setText("Oldenburg")
        step2.findViewById<View>(R.id.profile_setup_button).performClick()

        val tokens = stubApiClient(server.baseUrl()).let { it.createService(TokenApi::class.java) to it.json.gson }
        val request = tokens.second.fromJson("""{"email": "neu@molo.example", "password": "neu-pass-1234"}""", TokenCreateRequest::class.java)
        assertTrue(idleUntil { runCatching { tokens.first.tokenCreate(request).blockingFirst().access }.isSuccess })
    }
}
