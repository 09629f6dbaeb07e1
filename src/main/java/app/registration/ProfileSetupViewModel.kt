/*
 * Keeps the state for the profile-setup screen in three BehaviorRelay-to-MutableLiveData pipes,
 * for auth, areas and result, and starts loading areas as soon as it is constructed. Each relay is
 * hidden behind hide() and subscribed with a LambdaObserver that writes into the matching
 * LiveData. The area load, mapped through ClassifiedCallback(9), is sent into areasSubject, so it
 * reaches areasState through that same pipe. All four subscriptions go into one
 * CompositeDisposable that is cleared in onCleared.
 */
package app.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.areas.AreaRequests
import app.callbacks.ClassifiedCallback
import app.data.remote.LocationRepository
import app.data.remote.TokenRepository
import app.operators.ObservableOperators
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import app.ui.livedata.LiveDataSetter
import app.ui.observers.LiveDataObserver
import app.ui.observers.SubjectObserver

class ProfileSetupViewModel(
    val authRepository: TokenRepository,
    areaRepository: LocationRepository
) : ViewModel() {
    /**
     * A BehaviorRelay replays its latest value to new subscribers and, being a Relay, never emits
     * onError or onComplete, so these pipes stay open until disposed.
     */
    val authSubject = BehaviorRelay.create<Any>()
    val authState = MutableLiveData<Any>()
    val areasSubject = BehaviorRelay.create<Any>()
    val areasState = MutableLiveData<Any>()
    val resultSubject = BehaviorRelay.create<Any>()
    val resultState = MutableLiveData<Any>()
    val disposables = CompositeDisposable()

    init {
        val authUpdates = authSubject.hide()
        val areaUpdates = areasSubject.hide()
        val resultUpdates = resultSubject.hide()
        // ON_ERROR_MISSING does not handle errors itself; any error reaching these observers is
        // passed on to RxJavaPlugins.onError.
        val onError = Functions.ON_ERROR_MISSING
        val onComplete = Functions.EMPTY_ACTION

        // Each subject feeds its LiveData.
        val authObserver = LambdaObserver(LiveDataSetter(authState, 3), onError, onComplete, Functions.emptyConsumer())
        // Subscribing in init means the LiveData is fed from construction on, before any fragment
        // observes it.
        authUpdates.subscribe(authObserver)
        disposables.add(authObserver)
        val areasObserver = LambdaObserver(LiveDataObserver(areasState, 3), onError, onComplete, Functions.emptyConsumer())
        areaUpdates.subscribe(areasObserver)
        disposables.add(areasObserver)
        val resultObserver = LambdaObserver(LiveDataSetter(resultState, 4), onError, onComplete, Functions.emptyConsumer())
        resultUpdates.subscribe(resultObserver)
        disposables.add(resultObserver)

        // Loaded areas are pushed into the areas subject.
        val areas = ObservableOperators.map(AreaRequests.load(areaRepository, null, null, null, 7), ClassifiedCallback(9))
        val areaLoadObserver = LambdaObserver(SubjectObserver(areasSubject, 3), onError, onComplete, Functions.emptyConsumer())
        // The load starts here in init, so it runs once per view-model instance rather than once
        // per view.
        areas.subscribe(areaLoadObserver)
        disposables.add(areaLoadObserver)
    }

    public override fun onCleared() {
        // clear() disposes every collected subscription, detaching the relays from the LiveData
        // and stopping the area load if it is still running; the container stays usable
        // afterwards, unlike after dispose().
        disposables.clear()
    }
}
