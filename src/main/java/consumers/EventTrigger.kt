/*
 * Posts each value from an RxJava stream to a SingleLiveEvent after casting it to String, so a
 * value of any other type throws ClassCastException.
 */
package consumers

import io.reactivex.rxjava3.functions.Consumer
import app.callbacks.SingleLiveEvent

/** Hands each URL to the single live event, which delivers it once. */
class EventTrigger(
    private val event: SingleLiveEvent<String>,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        event.postValue(value as String)
    }
}
