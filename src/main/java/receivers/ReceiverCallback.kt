/*
 * accept uses LiveData.setValue, which must run on the main thread. The unchecked cast lets a
 * value of any type into any LiveData.
 */
package receivers

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer

/** Sets each value on [liveData] as it is; [kind] only tells the callers apart. */
class ReceiverCallback(
    private val liveData: MutableLiveData<*>,
    private val kind: Int
) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (liveData as MutableLiveData<Any?>).value = value
    }
}
