package app.ui.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.SavedStateHandle
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import app.content.AreaSwitchMap
import app.data.remote.LocationRepository
import app.map.callbacks.DisposableExtensions
import app.prefs.SharedPrefs
import app.reactive.RxUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions as RxSchedulers
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ErrorHandlingObserver
import app.rx.observable.RelayObservable as WrappedObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import app.ui.observers.LiveDataObserver as OptionYear
import app.ui.observers.LiveDataObserver as OptionRange
import app.ui.observers.CallbackAdapter as SelectionOption
import work.TaggedHolder
import java.util.concurrent.TimeUnit
import news.molo.android.core.model.Area
import news.molo.android.core.model.Location

/**
 * Search results flow into areaSubject and on to locationLiveData. Selection results flow into
 * citySubject and on to areaState.
 */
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
     * Search results are written here, and the observer built below forwards them to
     * locationLiveData.
     */
    val areaSubject = BehaviorRelay.create<state.ViewEvent<*>>()
    val locationLiveData = E_2<Any>()

    /**
     * Filled by selectArea and forwarded to areaState.
     */
    val citySubject = BehaviorRelay.create<state.ViewEvent<*>>()
    val areaState = SingleLiveEvent<state.ViewEvent<*>>(0)
    val searchSubject = BehaviorRelay.createDefault("")
    val disposables = CompositeDisposable()
    init {
        val areaObservable = WrappedObservable(areaSubject, 1)
        val cityObservable = WrappedObservable(citySubject, 1)
        val errorConsumer = RxSchedulers.ERROR_CONSUMER
        val completeAction = RxSchedulers.EMPTY_ACTION

        // Every observer is added to disposables so that onCleared stops it.
        val locationObserver = ErrorHandlingObserver(OptionYear(locationLiveData, 0), errorConsumer, completeAction, RxSchedulers.emptyConsumer())
        areaObservable.subscribe(locationObserver)
        disposables.add(locationObserver)

        val stateObserver = ErrorHandlingObserver(OptionRange(areaState, 0), errorConsumer, completeAction, RxSchedulers.emptyConsumer())
        cityObservable.subscribe(stateObserver)
        disposables.add(stateObserver)

        // Search input is debounced before querying.
        val searchResults = RxUtils.handleErrors(
            WrappedObservable(searchSubject, 0).debounce(500L, TimeUnit.MILLISECONDS)
                .filter(TaggedHolder(this, 15)).switchMap(AreaSwitchMap(this, 14)),
            ClassifiedCallback(3)
        )
        // A query is searched only after 500 ms without new input and only if it passes the
        // filter. switchMap replaces an unfinished search with the newest one.
        val searchObserver = ErrorHandlingObserver(SelectionOption(areaSubject, 0), errorConsumer, completeAction, RxSchedulers.emptyConsumer())
        searchResults.subscribe(searchObserver)
        disposables.add(searchObserver)
    }

    fun selectArea(area: Area) {
        // The area's coordinates are converted to Double and its id is carried over into the
        // Location.
        val location = Location(area.locationLatitude.toDouble(), area.locationLongitude.toDouble(), area.id)
        val result = RxUtils.handleErrors(
            areaRepository.updateLocation(location).switchMap(AreaSwitchMap(area, 15)),
            ClassifiedCallback(4)
        )
        // The result goes to citySubject, which feeds areaState.
        val observer = ErrorHandlingObserver(SelectionOption(citySubject, 1), RxSchedulers.ERROR_CONSUMER, RxSchedulers.EMPTY_ACTION, RxSchedulers.emptyConsumer())
        result.subscribe(observer)
        // Every call adds another observer, and none are removed before onCleared.
        DisposableExtensions.addTo(observer, disposables)
    }

    public override fun onCleared() {
        disposables.dispose()
    }
}
