/*
 * Serves four screens with one function type, chosen by kind. It either forwards a tag click to a
 * TagAdapter or reacts to a state stream for the login sheet or one of the two password screens.
 * Those three screens follow the same steps: leave early if the view is gone, enable the action
 * button unless loading, then close on success or show a snackbar on failure. Every call returns
 * Unit.
 */
package app.adapter

import passwordreset.RequestPasswordResetFragment
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import news.molo.android.R
import news.molo.android.core.model.Tag
import news.molo.android.feature.auth.login.LoginBottomSheet
import passwordreset.ChangePasswordFragment
import app.events.SuccessEvent
import state.Loading
import state.Failed

/**
 * kind 0: a tag button of a [TagAdapter] row was clicked, and the tag goes to the adapter's
 * onTagClicked; kind 1: the login result of a LoginBottomSheet; kind 2: the result of a
 * ChangePasswordFragment; kind 3: the result of a RequestPasswordResetFragment.
 */
class ScreenCallbackLambda(
    private val owner: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The value must be a Tag. Anything else throws ClassCastException.
            0 -> (owner as TagAdapter).onTagClicked(value as Tag)
            1 -> {
                val sheet = owner as LoginBottomSheet
                // A null binding means the sheet's view is gone, so the state is ignored.
                val binding = sheet.binding ?: return Unit
                // The login button stays disabled while the request runs.
                binding.loginButton.isEnabled = value !is Loading
                when (value) {
                    is SuccessEvent -> {
                        // onLoggedIn runs before dismiss, while the sheet is still attached.
                        sheet.onLoggedIn()
                        sheet.dismiss()
                    }
                    is Failed -> Snackbar.make(binding.loginButton, R.string.login_failed, Snackbar.LENGTH_LONG).show()
                    else -> Unit
                }
            }
            3 -> {
                val fragment = owner as RequestPasswordResetFragment
                // With no send button there is no view to update, so the state is dropped.
                val button = fragment.sendButton ?: return Unit
                button.isEnabled = value !is Loading
                when (value) {
                    is SuccessEvent -> {
                        // The context is read before dismiss, while the fragment is still
                        // attached.
                        Toast.makeText(fragment.requireContext(), R.string.reset_request_sent, Toast.LENGTH_LONG).show()
                        fragment.dismiss()
                    }
                    is Failed -> Snackbar.make(button, R.string.reset_request_failed, Snackbar.LENGTH_LONG).show()
                    else -> Unit
                }
            }
            else -> {
                // Every kind other than 0, 1 and 3 lands here and treats owner as a
                // ChangePasswordFragment, so any other owner fails this cast.
                val fragment = owner as ChangePasswordFragment
                val binding = fragment._binding ?: return Unit
                binding.button.isEnabled = value !is Loading
                when (value) {
                    is SuccessEvent -> {
                        Toast.makeText(fragment.requireContext(), R.string.change_password_done, Toast.LENGTH_LONG).show()
                        fragment.dismiss()
                    }
                    is Failed -> Snackbar.make(binding.button, R.string.change_password_failed, Snackbar.LENGTH_LONG).show()
                    else -> Unit
                }
            }
        }
        return Unit
    }
}
