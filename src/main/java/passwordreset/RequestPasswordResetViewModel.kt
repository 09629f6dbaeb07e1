/*
 * A single observer set up in init forwards every resetSubject value to resetState. requestReset
 * builds the request and runs it, emits Unit on completion, maps that through
 * ClassifiedCallback(10) and pushes the outcome into the subject. Every subscription goes into
 * disposables, which onCleared clears.
 */
package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import app.data.remote.TokenRepository
import app.operators.ObservableOperators
import app.ui.observers.LiveDataObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import news.molo.api.network.model.UsersRequestPasswordResetRequest

/**
 * View model bound under the Hilt key "passwordreset.RequestPasswordResetViewModel" (SwitchingProvider case 25): asks for a password
 * reset mail. The result (sent, or failed) reaches resetState as ResetPasswordViewModel reports its
 * own.
 */
class RequestPasswordResetViewModel(val tokenRepository: TokenRepository) : ViewModel() {
    val resetSubject = BehaviorSubject.create<Any>()
    val resetState = MutableLiveData<Any>()
    val disposables = CompositeDisposable()

    init {
        // Results pushed into the subject are forwarded to the LiveData.
        val observer = LambdaObserver(LiveDataObserver(resetState, 4), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // hide() hands the observer a plain Observable. Because the subject is a BehaviorSubject,
        // a value pushed before this subscription would still be replayed to it.
        resetSubject.hide().subscribe(observer)
        disposables.add(observer)
    }

    /** Sends [email] to users/request-password-reset/; the mail there carries the link of the password change. */
    fun requestReset(email: String) {
        val request = UsersRequestPasswordResetRequest()
        request.setEmail(email)
        val reset = tokenRepository.usersApi.usersRequestPasswordReset(request)
        // andThen emits Unit only after the reset call completes. If the call fails, no Unit is
        // emitted and the error is passed downstream instead.
        val result = ObservableOperators.map(reset.andThen(Observable.just(Unit)), ClassifiedCallback(10))
        // With Functions.ON_ERROR_MISSING, an error reaching this observer goes to
        // RxJavaPlugins.onError rather than being handled here. Each call adds a new observer, so
        // two taps send two requests.
        val observer = LambdaObserver<Any>(resetSubject::onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        result.subscribe(observer)
        observer.addTo(disposables)
    }

    public override fun onCleared() {
        disposables.clear()
    }
}
