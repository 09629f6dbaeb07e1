package passwordreset

import android.view.View
import app.callbacks.ClassifiedCallback
import app.ui.observers.CallbackAdapter
import helpers.ObservableHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions as RxDefaults
import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver
import news.molo.api.network.model.UsersChangePasswordRequest

/**
 * Mode 0 submits the new password. Any other mode closes the dialog.
 */
class PasswordResetClickListener(
    private val fragment: ChangePasswordFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = fragment.vm
                // !! relies on clicks arriving only while the view, and so the binding, exists.
                val binding = fragment._binding!!
                val newPassword = binding.text.text.toString()
                // If the saved state has no token, the request is still sent.
                val token = viewModel.token ?: ""
                val repository = viewModel.authRepository
                val request = UsersChangePasswordRequest()
                request.setNewPassword(newPassword)
                val reset = repository.usersApi.usersResetPasswordWithToken(token, request)
                val result = ObservableHelper.compose(
                    reset.andThen(Observable.just(Unit)),
                    ClassifiedCallback(10)
                )
                val observer = CallbackObserver(
                    CallbackAdapter(viewModel.resetSubject, 3),
                    RxDefaults.ON_ERROR_MISSING,
                    RxDefaults.EMPTY_ACTION,
                    RxDefaults.emptyConsumer()
                )
                result.subscribe(observer)
                // Tied to the ViewModel's bag, so the request survives view recreation and is
                // ended in onCleared.
                viewModel.disposables.add(observer)
            }
            else -> fragment.dismiss()
        }
    }
}
