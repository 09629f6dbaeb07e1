package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import app.chain.CompletableChains
import app.data.remote.TokenRepository
import app.map.callbacks.DisposableExtensions
import app.operators.ObservableOperators
import app.rx.internal.RxDefaults
import app.rx.observers.CallbackObserver
import app.ui.observers.LiveDataObserver
import io.reactivex.rxjava3.core.Observable as Stream
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject
import news.molo.api.network.model.UsersRequestPasswordResetRequest

/**
 * View model bound under the Hilt key "passwordreset.RequestPasswordResetViewModel" (SwitchingProvider case 25): asks for a password
 * reset mail. The result (sent, or failed) reaches resetState as ResetPasswordViewModel reports its
 * own.
 */
class RequestPasswordResetViewModel(val tokenRepository: TokenRepository) : ViewModel() {
    val resetSubject = StateSubject.create<Any>()
    val resetState = MutableLiveData<Any>()
    val disposables = DisposableBag()

    init {
        // Results pushed into the subject are forwarded to the LiveData.
        val observer = CallbackObserver(LiveDataObserver(resetState, 4), RxDefaults.ERROR_HANDLER, RxDefaults.EMPTY_ACTION)
        resetSubject.hide().subscribe(observer)
        disposables.add(observer)
    }

    /** Sends [email] to users/request-password-reset/; the mail there carries the link of the password change. */
    fun requestReset(email: String) {
        val request = UsersRequestPasswordResetRequest()
        request.setEmail(email)
        val reset = tokenRepository.usersApi.usersRequestPasswordReset(request)
        val result = ObservableOperators.map(CompletableChains.then(reset, reset, Stream.just(Unit)), ClassifiedCallback(10))
        val observer = CallbackObserver(resetSubject::onNext, RxDefaults.ERROR_HANDLER, RxDefaults.EMPTY_ACTION)
        result.subscribe(observer)
        DisposableExtensions.addTo(observer, disposables)
    }

    public override fun onCleared() {
        disposables.clear()
    }
}
