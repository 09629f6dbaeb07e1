package app.adapter

import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function1
import news.molo.android.R
import news.molo.android.feature.auth.login.LoginBottomSheet
import state.AreasLoaded
import state.DismissEvent
import state.NavigateEvent

/** kind 1: the login result of a LoginBottomSheet. */
class ScreenCallbackLambda(
    private val owner: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val sheet = owner as LoginBottomSheet
        val binding = sheet.binding ?: return Unit
        // The login button stays disabled while the request runs.
        binding.loginButton.isEnabled = value !is DismissEvent
        when (value) {
            is AreasLoaded -> {
                sheet.onLoggedIn()
                sheet.dismiss()
            }
            is NavigateEvent -> Snackbar.make(binding.loginButton, R.string.login_failed, Snackbar.LENGTH_LONG).show()
            else -> Unit
        }
        return Unit
    }
}
