/*
 * Loads areas from the repository, marks those whose id appears in the preselected list as
 * selected, and exposes the result to the UI. Data flows from the repository through view-event
 * mapping into areasState, then into stateLiveData, while areas pushed into confirmEvents are
 * forwarded to the one-shot confirmedAreas. All three subscriptions share one CompositeDisposable
 * that is disposed when the view model is cleared.
 */
package app.areas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import mapping.ViewEventMapper
import news.molo.android.core.model.Area
import app.data.remote.LocationRepository
import state.Loaded
import state.ErrorEvent
import state.GenericError
import state.ViewEvent

class AreaSelectionViewModel constructor(
        areaRepository: LocationRepository,
        savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once at construction, so a missing "preselectedAreas" entry makes creation fail with
     * IllegalArgumentException.
     */
    val preselected =
            savedStateHandle.get<PreselectedAreasHolder>("preselectedAreas")
                    ?: throw IllegalArgumentException("preselectedAreas is required")
    /**
     * A BehaviorRelay keeps the latest view event and replays it to each new subscriber.
     */
    val areasState = BehaviorRelay.create<ViewEvent<List<Area>>>()
    val stateLiveData = MutableLiveData<ViewEvent<List<Area>>>()
    /**
     * Each list pushed here reaches confirmedAreas through the observer set up in init.
     */
    val confirmEvents = PublishRelay.create<List<Area>>()
    val confirmedAreas = SingleLiveEvent<List<Area>>(0)

    init {
        val stateObservable = areasState.hide()
        val confirmObservable = confirmEvents.hide()
        val disposables = CompositeDisposable()
        // Released when the view model is cleared.
        addCloseable { disposables.dispose() }

        // LambdaObserver is itself a Disposable, so adding it to the composite ends the
        // subscription on clear.
        val stateObserver = LambdaObserver<ViewEvent<List<Area>>>({ stateLiveData.value = it }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        stateObservable.subscribe(stateObserver)
        disposables.add(stateObserver)

        val confirmObserver = LambdaObserver<List<Area>>({ confirmedAreas.setValue(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        confirmObservable.subscribe(confirmObserver)
        disposables.add(confirmObserver)

        val areasObservable = ViewEventMapper.toViewEvent(
                areaRepository.getAreas()
                        .map { areas ->
                            Loaded(
                                    areas.map {
                                        // Matching is by id alone, so a preselected area with id 7
                                        // marks the loaded area 7 selected even if its other
                                        // fields differ.
                                        if (preselected.areas.any { preselectedArea -> preselectedArea.id == it.id }) {
                                            it.copy(isSelected = true)
                                        } else {
                                            it
                                        }
                                    }
                            )
                        },
                { ErrorEvent(GenericError) }
        )
        val areasObserver = LambdaObserver<ViewEvent<List<Area>>>({ areasState.accept(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        areasObservable.subscribe(areasObserver)
        disposables.add(areasObserver)
    }
}
