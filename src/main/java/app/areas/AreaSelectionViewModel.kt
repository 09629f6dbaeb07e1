package app.areas

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import mapping.ViewEventMapper
import news.molo.android.core.model.Area
import app.data.remote.LocationRepository
import state.AreasLoaded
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
    val areasState = R4.b_2.m<ViewEvent<List<Area>>>()
    val stateLiveData = MutableLiveData<ViewEvent<List<Area>>>()
    val confirmEvents = R4.d_2<List<Area>>()
    val progress = SingleLiveEvent<List<Area>>()

    init {
        val stateObservable = G4.n_2(areasState, 1)
        val confirmObservable = G4.n_2(confirmEvents, 1)
        val disposables = B4.d_2(1)

        val stateObserver = D4.b_2({ stateLiveData.value = it }, C4.c_2.d, C4.c_2.b)
        stateObservable.j(stateObserver)
        disposables.a(stateObserver)

        val confirmObserver = D4.b_2({ progress.value = it }, C4.c_2.d, C4.c_2.b)
        confirmObservable.j(confirmObserver)
        disposables.a(confirmObserver)

        // The fallback always yields ErrorEvent(GenericError), so the fragment shows the generic
        // error path.
        val areasObservable = ViewEventMapper.toViewEvent(
                areaRepository.getAreas()
                        .i { areas ->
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
                        },
                { ErrorEvent(GenericError) }
        )
        val areasObserver = D4.b_2({ areasState.d(it) }, C4.c_2.d, C4.c_2.b)
        areasObservable.j(areasObserver)
        disposables.a(areasObserver)
    }
}
