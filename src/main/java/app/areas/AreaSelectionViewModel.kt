package app.areas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import news.molo.android.core.model.Area
import app.data.remote.LocationRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import state.AreasLoaded
import state.DismissEvent
import state.ErrorEvent
import state.GenericError
import state.ViewEvent

class AreaSelectionViewModel constructor(
        areaRepository: LocationRepository,
        savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction fails unless "preselectedAreas" is in the saved state. There is no default.
     */
    val preselected =
            savedStateHandle.get<PreselectedAreasHolder>("preselectedAreas")
                    ?: throw IllegalArgumentException("preselectedAreas is required")
    val areasState = BehaviorRelay.create<ViewEvent<List<Area>>>()
    val stateLiveData = MutableLiveData<ViewEvent<List<Area>>>()
    val confirmEvents = PublishRelay.create<List<Area>>()
    val progress = SingleLiveEvent<List<Area>>(0)

    init {
        val disposables = CompositeDisposable()

        disposables.add(areasState.hide().subscribe { stateLiveData.value = it })

        disposables.add(confirmEvents.hide().subscribe { progress.setValue(it) })

        // Loading comes first; the fallback always yields ErrorEvent(GenericError), so the fragment
        // shows the generic error path.
        val areasObservable =
                areaRepository.getAreas()
                        .map<ViewEvent<List<Area>>> { areas ->
                            AreasLoaded(
                                    areas.map {
                                        // Matching is by id only. Matching areas start selected,
                                        // and the others keep their loaded isSelected value.
                                        if (preselected.areas.any { areas -> areas.id == it.id }) {
                                            it.copy(isSelected = true)
                                        } else {
                                            it
                                        }
                                    }
                            )
                        }
                        .startWithItem(DismissEvent)
                        .onErrorReturn { ErrorEvent(GenericError) }
        disposables.add(areasObservable.subscribe { areasState.accept(it) })
    }
}
