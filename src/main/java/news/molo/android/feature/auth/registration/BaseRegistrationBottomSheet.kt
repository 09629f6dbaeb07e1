/*
 * Builds the registration sheet's binding from the inflated layout, wires the register button and
 * the toolbar's navigation icon to click listeners, and fills the terms line with a tappable link.
 * The binding is set at the end of onViewCreated and cleared in onDestroyView, so anyone reading
 * binding outside that window gets null. The terms URL is read from shared preferences each time
 * the view is created, so a changed URL shows only when the view is made again.
 */
package news.molo.android.feature.auth.registration

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.item.RegistrationBinding
import app.picker.LayoutInflatingFragment
import app.prefs.SharedPrefs
import app.registration.RegistrationClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import news.molo.android.R

/**
 * Registration sheet. Every child view looked up in onViewCreated is required, and a missing one
 * throws naming its resource. onRegistered defaults to a no-op, so the framework can make the
 * sheet again (after a rotation); a sheet made that way does not fill in the login.
 */
class BaseRegistrationBottomSheet(val onRegistered: (email: String, password: String) -> Unit = { _, _ -> }) :
	LayoutInflatingFragment(R.layout.fragment_base_registration_bottom_sheet) {
	
	// Holds the binding only between onViewCreated and onDestroyView, so the fragment does not
	// keep views alive after they are destroyed.
	private var registrationBinding: RegistrationBinding? = null
	val binding get() = registrationBinding
	
	override fun onDestroyView() {
		super.onDestroyView()
		registrationBinding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
		
		val termsText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.terms_text)
			?: throw missingView(R.id.terms_text)
		val termsCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.area_check_box)
			?: throw missingView(R.id.area_check_box)
		val emailInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.email_input)
			?: throw missingView(R.id.email_input)
		// The email and password layouts are only checked for presence; they are not kept in the
		// binding.
		ViewBindings.findChildViewById<TextInputLayout>(view, R.id.email_layout)
			?: throw missingView(R.id.email_layout)
		val registrationButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.registration_button)
			?: throw missingView(R.id.registration_button)
		val passwordInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tune_code)
			?: throw missingView(R.id.tune_code)
		ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_layout)
			?: throw missingView(R.id.password_layout)
		val navigationToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
			?: throw missingView(R.id.toolbar)
		
		// The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
		registrationBinding = RegistrationBinding(
			view as ConstraintLayout,
			termsText,
			termsCheckBox,
			emailInput,
			registrationButton,
			passwordInput,
			navigationToolbar
		)
		
		// The same listener class serves both controls; it is built with 0 for the register button
		// and with 1 for the toolbar navigation.
		registrationButton.setOnClickListener(RegistrationClickListener(this, 0))
		
		registrationBinding!!.toolbar
			.setNavigationOnClickListener(RegistrationClickListener(this, 1))
		
		// The URL comes from the shared preferences on each view creation and is spliced straight
		// into the anchor's href; the null check below covers the nullable return of getString.
		val termsLink = SharedPrefs.getPreferences(requireContext())
			.getString("news.molo.android.terms_url", "")
		val termsOfUse = Html.fromHtml(
			"Ich best\u00e4tige hiermit, dass ich die <a href=" + (termsLink ?: "") +
				">Nutzungsbedingungen</a> gelesen und verstanden habe.",
			Html.FROM_HTML_MODE_LEGACY
		)
		registrationBinding!!.textView.text = termsOfUse
		
		// Without LinkMovementMethod the anchor would render as styled text, but taps on it would
		// not open the link.
		registrationBinding!!.textView.movementMethod = LinkMovementMethod.getInstance()
		
	}
}
