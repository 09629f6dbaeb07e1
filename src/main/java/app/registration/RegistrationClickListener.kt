/*
 * Handles a click on the registration bottom sheet.
 */
package app.registration

import android.view.View
import news.molo.android.feature.auth.registration.BaseRegistrationBottomSheet
import app.data.remote.DeferredAction
import com.google.android.material.snackbar.Snackbar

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
                val email = sheet.binding!!.emailInput.text.toString()
                val password = sheet.binding!!.passwordInput.text.toString()
                // Only isEmpty is tested, so whitespace-only input passes; the missing-fields
                // message takes precedence over the terms message.
                if (email.isEmpty() || password.isEmpty()) {
                    Snackbar.make(sheet.binding!!.container, "E-Mail und Passwort sind verpflichtend!", Snackbar.LENGTH_LONG).show()
                } else if (!sheet.binding!!.termsCheckBox.isChecked) {
                    Snackbar.make(sheet.binding!!.container, "Bitte bestätige die Allgemeinen Geschäftsbedingungen", Snackbar.LENGTH_LONG).show()
                } else {
                    // Shown through the sheet's child fragment manager, so the dialog is owned by
                    // the sheet's fragment manager.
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
