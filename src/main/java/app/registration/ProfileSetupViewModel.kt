package app.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.areas.AreaRequests
import app.callbacks.ClassifiedCallback
import app.data.remote.LocationRepository
import app.data.remote.TokenRepository
import app.operators.ObservableOperators
import app.rx.disposables.DisposableBag
import app.rx.internal.RxDefaults
import app.rx.observers.CallbackObserver
import app.rx.operators.SubjectObservable
import app.rx.subjects.StateSubject
import app.ui.livedata.LiveDataSetter
import app.ui.observers.LiveDataObserver
import app.ui.observers.SubjectObserver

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
    val disposables = DisposableBag(1)

    init {
        val authUpdates = SubjectObservable(authSubject, 1)
        val areaUpdates = SubjectObservable(areasSubject, 1)
        val resultUpdates = SubjectObservable(resultSubject, 1)
        val onError = RxDefaults.ERROR_HANDLER
        val onComplete = RxDefaults.EMPTY_ACTION

        // Each subject feeds its LiveData.
        val authObserver = CallbackObserver(LiveDataSetter(authState, 3), onError, onComplete)
        authUpdates.subscribe(authObserver)
        // The observer is itself the disposable, so adding it to the bag is what lets onCleared
        // stop it.
        disposables.add(authObserver)
        val areasObserver = CallbackObserver(LiveDataObserver(areasState, 3), onError, onComplete)
        areaUpdates.subscribe(areasObserver)
        disposables.add(areasObserver)
        val resultObserver = CallbackObserver(LiveDataSetter(resultState, 4), onError, onComplete)
        resultUpdates.subscribe(resultObserver)
        disposables.add(resultObserver)

        // Loaded areas are pushed into the areas subject.
        val areas = ObservableOperators.map(AreaRequests.load(areaRepository, null, null, null, 7), ClassifiedCallback(9))
        val areaLoadObserver = CallbackObserver(SubjectObserver(areasSubject, 3), onError, onComplete)
        areas.subscribe(areaLoadObserver)
        disposables.add(areaLoadObserver)
    }

    public override fun onCleared() {
        // Ends all subscriptions so nothing is pushed into LiveData after the ViewModel is gone.
        disposables.clear()
    }
}
