package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.TokenRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.internal.functions.Functions as RxDefaults
import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject
import app.ui.observers.LiveDataObserver

class ResetPasswordViewModel(
    val authRepository: TokenRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once at construction. It is null when the saved state has no "token" entry.
     */
    val token: String? = savedStateHandle.get<String>("token")
    val resetSubject = StateSubject.create<Any>()
    val resetState = MutableLiveData<Any>()
    val disposables = DisposableBag()

    init {
        // Results pushed into the subject are forwarded to the LiveData.
        val resetUpdates = resetSubject.hide()
        val observer = CallbackObserver(LiveDataObserver(resetState, 4), RxDefaults.ON_ERROR_MISSING, RxDefaults.EMPTY_ACTION, RxDefaults.emptyConsumer())
        resetUpdates.subscribe(observer)
        disposables.add(observer)
    }

    public override fun onCleared() {
        // Also ends any reset requests the click listener added to this bag.
        disposables.clear()
    }
}
