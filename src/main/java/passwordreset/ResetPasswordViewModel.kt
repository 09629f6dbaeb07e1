package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.TokenRepository
import app.rx.disposables.DisposableBag
import app.rx.internal.RxDefaults
import app.rx.observers.CallbackObserver
import app.rx.operators.SubjectObservable
import app.rx.subjects.StateSubject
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
    val disposables = DisposableBag(1)

    init {
        // Results pushed into the subject are forwarded to the LiveData.
        val resetUpdates = SubjectObservable(resetSubject, 1)
        val observer = CallbackObserver(LiveDataObserver(resetState, 4), RxDefaults.ERROR_HANDLER, RxDefaults.EMPTY_ACTION)
        resetUpdates.subscribe(observer)
        disposables.add(observer)
    }

    public override fun onCleared() {
        // Also ends any reset requests the click listener added to this bag.
        disposables.clear()
    }
}
