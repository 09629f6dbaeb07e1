/*
 * Rx consumer that hands each value it receives to a MutableLiveData of any element type.
 */
package app.receiver

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer

/**
 * Sets each value it receives on [liveData] (kind 11: the fetched event, kind 12: the screen
 * state). Must run on the main thread, as setValue does.
 */
class ValueReceiver(val liveData: MutableLiveData<*>, val kind: Int) : Consumer<Any> {
    /**
     * The star-projected live data is cast so that any value can be assigned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (liveData as MutableLiveData<Any?>).value = value
    }
}
