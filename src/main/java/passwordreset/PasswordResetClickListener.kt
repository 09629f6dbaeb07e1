/*
 * Handles clicks on the change-password screen, with behaviour chosen by mode: 0 sends the entered
 * password and the saved token to usersResetPasswordWithToken, and any other value calls
 * navigateBack on the fragment. The request result is chained with andThen to a single Unit and
 * mapped through ClassifiedCallback(10). Each mapped value is pushed into resetSubject, which the
 * view model forwards to resetState.
 */
package passwordreset

import android.view.View
import app.callbacks.ClassifiedCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import app.operators.ObservableOperators
import news.molo.api.network.model.UsersChangePasswordRequest

class PasswordResetClickListener(
    private val fragment: ChangePasswordFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                // !! would throw after onDestroyView, but the button belongs to that view, so
                // clicks arrive only while the binding is set.
                val binding = fragment._binding!!
                val newPassword = binding.text.text.toString()
                val token = viewModel.token ?: ""
                val repository = viewModel.authRepository
                val request = UsersChangePasswordRequest()
                request.setNewPassword(newPassword)
                val reset = repository.api.usersResetPasswordWithToken(token, request)
                // andThen emits the Unit only after the request finishes, so exactly one value
                // follows a completed request.
                val result = ObservableOperators.map(
                    reset.andThen(Observable.just(Unit)),
                    ClassifiedCallback(10)
                )
                val observer = LambdaObserver<Any>(
                    viewModel.resetSubject::onNext,
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
                result.subscribe(observer)
                // The subscription is tied to the view model's container, so it is disposed in
                // onCleared, not when the fragment's view is destroyed.
                observer.addTo(viewModel.disposables)
            }
            else -> fragment.navigateBack()
        }
    }
}
