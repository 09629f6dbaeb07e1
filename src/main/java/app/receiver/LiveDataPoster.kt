/*
 * Bridges an Rx stream of areas to LiveData.
 */
package app.receiver

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer
import news.molo.android.core.model.Area

/** Posts each area to the live data. */
class LiveDataPoster(
    private val liveData: MutableLiveData<Area>,
    private val kind: Int
) : Consumer<Area> {
    override fun accept(value: Area) {
        // postValue may be called from any thread, and values posted before the main thread runs
        // collapse into the last one.
        liveData.postValue(value)
    }
}
