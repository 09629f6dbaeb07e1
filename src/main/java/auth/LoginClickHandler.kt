/*
 * One click-listener type for all the login sheet's buttons; the kind given at construction picks
 * the action.
 */
package auth

import passwordreset.RequestPasswordResetFragment
import android.view.View
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.auth.registration.BaseRegistrationBottomSheet

/** kind 0 (toolbar) closes the sheet, 1 logs in, 2 opens the password reset request, 3 opens the registration. */
class LoginClickHandler(
    private val sheet: LoginBottomSheet,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The binding must exist when the login button is clicked; a null binding throws
                // NullPointerException.
                val binding = sheet.binding!!
                sheet.viewModel.login(binding.emailInput.text.toString(), binding.passwordInput.text.toString())
            }
            // The reset request opens through the sheet's child fragment manager, so it belongs to
            // the sheet.
            2 -> RequestPasswordResetFragment().show(sheet.childFragmentManager, null)
            // A finished registration fills in the credentials for the login.
            3 -> BaseRegistrationBottomSheet { email, password ->
                sheet.binding?.emailInput?.setText(email)
                // The null-checked calls skip the fill-in when the sheet's view is already gone as
                // the registration finishes.
                sheet.binding?.passwordInput?.setText(password)
            }.show(sheet.childFragmentManager, null)
            else -> sheet.dismiss()
        }
    }
}
