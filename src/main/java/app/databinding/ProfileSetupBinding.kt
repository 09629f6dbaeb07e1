/*
 * Binds the profile setup screen's views: name, display name, phone and city inputs, the city's
 * input layout, a button and the toolbar. The root layout is a public field and is also what
 * getRoot returns, so both give the same view.
 */
package app.databinding

import android.widget.AutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** View binding of fragment_profile_setup. */
class ProfileSetupBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val cityInput: AutoCompleteTextView,
    @JvmField val cityLayout: TextInputLayout,
    @JvmField val button: MaterialButton,
    @JvmField val firstNameInput: TextInputEditText,
    @JvmField val lastNameInput: TextInputEditText,
    @JvmField val phoneInput: TextInputEditText,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val displayNameInput: TextInputEditText
) : ViewBinding {
    override fun getRoot() = root
}
