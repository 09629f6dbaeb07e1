package app.receiver

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.E_2
import app.area.AreaQueries
import app.data.remote.LocationRepository
import app.disposal.DisposableBag
import app.functions.Callbacks
import app.handlers.ErrorCallback
import app.observers.CallbackObserver
import app.operators.SourceOperator
import app.relay.ValueRelay
import app.rxext.Subscriptions
import news.molo.android.core.model.Area

class AreaViewModel(
    areaRepository: LocationRepository,
    application: Application
) : AndroidViewModel(application) {

    val repository: LocationRepository = areaRepository

    /**
     * Holds both subscriptions made in init so that onCleared disposes of them together.
     */
    val disposables = DisposableBag(1)

    val areasLiveData = E_2()

    val tagState = ValueRelay.create<Area>()

    init {
        val source = SourceOperator(tagState, 1)
        // Areas pushed into tagState go through the source to areasLiveData.
        val observer = CallbackObserver(LiveDataPoster(areasLiveData, 0), Callbacks.ERROR_CONSUMER, Callbacks.EMPTY_ACTION)
        source.subscribe(observer)
        disposables.add(observer)

        // The fetched list goes to AreaCallback kind 0, which stores the id of the area whose name
        // was saved. Errors go to ErrorCallback.
        disposables.add(
            Subscriptions.observe(
                AreaQueries.fetchAreas(areaRepository, null, null, null, 7),
                ErrorCallback(1),
                AreaCallback(this, 0)
            )
        )
    }

    public override fun onCleared() {
        disposables.dispose()
    }
}
