/*
 * Holds the state for the change-password flow: a "token" read once from SavedStateHandle, and a
 * BehaviorSubject whose values are forwarded into resetState. PasswordResetClickListener pushes
 * results into resetSubject and adds its subscriptions to disposables, so onCleared disposes both
 * the forwarding observer and any request still running.
 */
package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.TokenRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.ui.observers.LiveDataObserver

class ResetPasswordViewModel(
    val authRepository: TokenRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once at construction; it is null when the saved state has no "token" entry.
     */
    val token: String? = savedStateHandle.get<String>("token")
    /**
     * Unlike a relay, a BehaviorSubject can be ended by onError or onComplete, after which it
     * forwards nothing more.
     */
    val resetSubject = BehaviorSubject.create<Any>()
    val resetState = MutableLiveData<Any>()
    val disposables = CompositeDisposable()

    init {
        // Results pushed into the subject are forwarded to the LiveData.
        val resetUpdates = resetSubject.hide()
        val observer = LambdaObserver(LiveDataObserver(resetState, 4), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        resetUpdates.subscribe(observer)
        disposables.add(observer)
    }

    public override fun onCleared() {
        // clear() disposes all collected subscriptions, while leaving the container reusable.
        disposables.clear()
    }
}
