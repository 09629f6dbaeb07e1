/*
 * Bridges an Rx stream to LiveData by writing each emitted value straight into the held
 * MutableLiveData.
 */
package app.ui.livedata

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer

/**
 * Sets each value it is given on [liveData] as it is, of whatever class (a ViewEvent, or the Unit
 * that marks incomplete fields). [kind] only tells the callers apart.
 */
class LiveDataSetter(
    val liveData: MutableLiveData<Any>,
    val kind: Int
) : Consumer<Any> {
    /**
     * Assigning value must happen on the main thread, so the stream has to deliver there.
     */
    override fun accept(value: Any) {
        liveData.value = value
    }
}
