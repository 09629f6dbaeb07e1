package app.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ClassifiedCallback
import app.data.remote.LocationRepository
import app.data.remote.TokenRepository
import helpers.ObservableHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.internal.functions.Functions as RxDefaults
import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject
import app.ui.observers.LiveDataObserver
import app.ui.observers.CallbackAdapter

/**
 * Each state has two parts: a subject that producers push into, and a LiveData that the fragment
 * observes.
 */
class ProfileSetupViewModel(
    val authRepository: TokenRepository,
    areaRepository: LocationRepository
) : ViewModel() {
    val authSubject = StateSubject.create<Any>()
    val authState = MutableLiveData<Any>()
    val areasSubject = StateSubject.create<Any>()
    val areasState = MutableLiveData<Any>()
    val resultSubject = StateSubject.create<Any>()
    val resultState = MutableLiveData<Any>()
    /**
     * Holds every subscription made in init so onCleared can end them all at once.
     */
    val disposables = DisposableBag()

    init {
        val authUpdates = authSubject.hide()
        val areaUpdates = areasSubject.hide()
        val resultUpdates = resultSubject.hide()
        val onError = RxDefaults.ON_ERROR_MISSING
        val onComplete = RxDefaults.EMPTY_ACTION

        // Each subject feeds its LiveData.
        val authObserver = CallbackObserver(LiveDataObserver(authState, 3), onError, onComplete, RxDefaults.emptyConsumer())
        authUpdates.subscribe(authObserver)
        // The observer is itself the disposable, so adding it to the bag is what lets onCleared
        // stop it.
        disposables.add(authObserver)
        val areasObserver = CallbackObserver(LiveDataObserver(areasState, 3), onError, onComplete, RxDefaults.emptyConsumer())
        areaUpdates.subscribe(areasObserver)
        disposables.add(areasObserver)
        val resultObserver = CallbackObserver(LiveDataObserver(resultState, 4), onError, onComplete, RxDefaults.emptyConsumer())
        resultUpdates.subscribe(resultObserver)
        disposables.add(resultObserver)

        // Loaded areas are pushed into the areas subject.
        val areas = ObservableHelper.compose(areaRepository.getAreas(), ClassifiedCallback(9))
        val areaLoadObserver = CallbackObserver(CallbackAdapter(areasSubject, 3), onError, onComplete, RxDefaults.emptyConsumer())
        areas.subscribe(areaLoadObserver)
        disposables.add(areaLoadObserver)
    }

    public override fun onCleared() {
        // Ends all subscriptions so nothing is pushed into LiveData after the ViewModel is gone.
        disposables.clear()
    }
}
