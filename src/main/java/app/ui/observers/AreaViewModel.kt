/*
 * Holds the area-selection state as relays that feed LiveData. Search results go through
 * areaSubject into locationLiveData, and area updates go through citySubject into the single-event
 * areaState. Text pushed into searchSubject is debounced for 500 ms and filtered. It is then
 * switch-mapped, so a newer query drops the lookup still running for an older one. Every
 * subscription is added to disposables, which onCleared disposes.
 */
package app.ui.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import app.content.AreaSwitchMap
import app.data.remote.LocationRepository
import app.prefs.SharedPrefs
import app.reactive.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import com.jakewharton.rxrelay3.BehaviorRelay
import work.NonBlankQueryFilter
import java.util.concurrent.TimeUnit
import news.molo.android.core.model.Area
import news.molo.android.core.model.Location

class AreaViewModel(
    val areaRepository: LocationRepository,
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    // Falls back to the stored location name when no area was passed in.
    val areaName: String = savedStateHandle.get<String>("area_name") ?: SharedPrefs.getLocationName(
        SharedPrefs.getPreferences(
            application
        )
    )

    /**
     * A BehaviorRelay replays its latest value to each new subscriber and never terminates, so it
     * cannot carry an error itself.
     */
    val areaSubject = BehaviorRelay.create<state.ViewEvent<*>>()
    val locationLiveData = MutableLiveData<Any>()

    val citySubject = BehaviorRelay.create<state.ViewEvent<*>>()
    val areaState = SingleLiveEvent<state.ViewEvent<*>>(0)
    val searchSubject = BehaviorRelay.createDefault("")
    val disposables = CompositeDisposable()
    init {
        // hide() keeps subscribers from casting back to the relay. ERROR_CONSUMER sends any error
        // that reaches this observer to the global RxJava error handler.
        val locationObserver = LambdaObserver(LiveDataObserver(locationLiveData, 0), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        areaSubject.hide().subscribe(locationObserver)
        disposables.add(locationObserver)

        val stateObserver = LambdaObserver(LiveDataObserver(areaState, 0), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        citySubject.hide().subscribe(stateObserver)
        disposables.add(stateObserver)

        // Search input is debounced before querying.
        val searchResults = RxUtils.handleErrors(
            searchSubject.hide().debounce(500L, TimeUnit.MILLISECONDS)
                .filter(NonBlankQueryFilter(this, 15)).switchMap(AreaSwitchMap(this, 14)),
            ClassifiedCallback(3)
        )
        // Search results are pushed into areaSubject, so they come out through locationLiveData,
        // which was wired above.
        val searchObserver = LambdaObserver(CallbackAdapter(areaSubject, 0), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        searchResults.subscribe(searchObserver)
        disposables.add(searchObserver)
    }

    fun selectArea(area: Area) {
        val location = Location(area.locationLatitude.toDouble(), area.locationLongitude.toDouble(), area.id)
        val result = RxUtils.handleErrors(
            areaRepository.updateLocation(location).switchMap(AreaSwitchMap(area, 15)),
            ClassifiedCallback(4)
        )
        // Update outcomes go to citySubject and from there to areaState. Each call adds one more
        // observer to disposables, and all of them are held until onCleared.
        val observer = LambdaObserver(CallbackAdapter(citySubject, 1), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        result.subscribe(observer)
        observer.addTo(disposables)
    }

    public override fun onCleared() {
        // After dispose(), the composite disposes anything added later, so a selectArea call after
        // clearing ends its observer at once.
        disposables.dispose()
    }
}
