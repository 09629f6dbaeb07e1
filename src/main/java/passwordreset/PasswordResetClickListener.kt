package passwordreset

import android.view.View
import app.callbacks.ClassifiedCallback
import app.chain.CompletableChains
import io.reactivex.rxjava3.core.Observable as Stream
import app.map.callbacks.DisposableExtensions
import app.operators.ObservableOperators
import app.rx.internal.RxDefaults
import app.rx.observers.CallbackObserver
import news.molo.api.network.model.UsersChangePasswordRequest

/**
 * Mode 0 submits the new password. Any other mode navigates back.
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
                val reset = repository.api.usersResetPasswordWithToken(token, request)
                val result = ObservableOperators.map(
                    CompletableChains.then(reset, reset, Stream.just(Unit)),
                    ClassifiedCallback(10)
                )
                val observer = CallbackObserver(
                    viewModel.resetSubject::onNext,
                    RxDefaults.ERROR_HANDLER,
                    RxDefaults.EMPTY_ACTION
                )
                result.subscribe(observer)
                // Tied to the ViewModel's bag, so the request survives view recreation and is
                // ended in onCleared.
                DisposableExtensions.addTo(observer, viewModel.disposables)
            }
            else -> fragment.navigateBack()
        }
    }
}
