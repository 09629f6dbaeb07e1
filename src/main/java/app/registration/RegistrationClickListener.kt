package app.registration

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.feature.auth.registration.BaseRegistrationBottomSheet
import app.data.remote.DeferredAction

public class RegistrationClickListener(
    public val sheet: BaseRegistrationBottomSheet,
    public val kind: Int,
) : View.OnClickListener {
    /**
     * Kind 0 validates and submits the first sign-up step. Any other kind closes the sheet.
     */
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val email = (sheet.registrationBinding!!.emailInput as TextInputEditText).text.toString()
                val password = (sheet.registrationBinding!!.passwordInput as TextInputEditText).text.toString()
                // Empty fields are checked before the terms box, so only the first failing rule is
                // shown.
                if (email.isEmpty() || password.isEmpty()) {
                    Snackbar.make(sheet.registrationBinding!!.container as ConstraintLayout, "E-Mail und Passwort sind verpflichtend!", Snackbar.LENGTH_LONG).show()
                } else if (!(sheet.registrationBinding!!.termsCheckBox as MaterialCheckBox).isChecked) {
                    Snackbar.make(sheet.registrationBinding!!.container as ConstraintLayout, "Bitte bestätige die Allgemeinen Geschäftsbedingungen", Snackbar.LENGTH_LONG).show()
                } else {
                    // The profile step receives the credentials, and the deferred action receives
                    // them as well.
                    ProfileSetupFragment(
                        email,
                        password,
                        DeferredAction(sheet, email, password, 1),
                    ).show(sheet.childFragmentManager, null)
                }
            }
            else -> {
                sheet.dismiss()
            }
        }
    }
}
