/*
 * Holds area state for a screen. Areas accepted by the tagState relay are forwarded to
 * areasLiveData through LiveDataPoster, and on creation the repository's area list is fetched so
 * that the id of the saved area name can be stored. Both subscriptions share one
 * CompositeDisposable, which onCleared disposes so they end together.
 */
package app.receiver

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.remote.LocationRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Area

class AreaViewModel(
    areaRepository: LocationRepository,
    application: Application
) : AndroidViewModel(application) {

    val repository: LocationRepository = areaRepository

    val disposables = CompositeDisposable()

    val areasLiveData = MutableLiveData<Area>()

    /**
     * A BehaviorRelay keeps the latest area and never ends with an error, so the LiveData
     * forwarder stays subscribed until disposal.
     */
    val tagState = BehaviorRelay.create<Area>()

    init {
        val source = tagState.hide()
        val observer = LambdaObserver(LiveDataPoster(areasLiveData, 0), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        source.subscribe(observer)
        disposables.add(observer)

        // The fetched list goes to AreaCallback kind 0, which stores the id of the area whose name
        // was saved. Errors go to AreaCallback kind 1.
        disposables.add(
            areaRepository.getAreas().subscribeBy(
                AreaCallback(this, 1),
                onNext = AreaCallback(this, 0)
            )
        )
    }

    public override fun onCleared() {
        disposables.dispose()
    }
}
