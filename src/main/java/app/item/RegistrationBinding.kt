/*
 * Exposes the registration bottom sheet's views as public fields, and @JvmField lets Java callers
 * read them directly; the ConstraintLayout container is the binding's root.
 */
package app.item

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView

/** View binding of fragment_base_registration_bottom_sheet. */
class RegistrationBinding(
    @JvmField val container: ConstraintLayout,
    @JvmField val textView: MaterialTextView,
    @JvmField val termsCheckBox: MaterialCheckBox,
    @JvmField val emailInput: TextInputEditText,
    @JvmField val registerButton: MaterialButton,
    @JvmField val passwordInput: TextInputEditText,
    @JvmField val toolbar: MaterialToolbar
) : ViewBinding {
    /**
     * Whoever uses this binding attaches this container as the sheet's view.
     */
    override fun getRoot() = container
}
