/*
 * Works as an Rx consumer: each received value replaces the target's value unchanged. The kind is
 * kept but accept never reads it, so all kinds behave alike.
 */
package app.eventdetail

import app.callbacks.SingleLiveEvent
import io.reactivex.rxjava3.functions.Consumer

/**
 * Emits each value it receives on the single-shot [target] (kind 0: an organization id, 1: an
 * event for the map, 2: the bookmark success signal, 3: an image url).
 */
class LiveEventSetter(val target: SingleLiveEvent<*>, val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (target as SingleLiveEvent<Any?>).value = value
    }
}
