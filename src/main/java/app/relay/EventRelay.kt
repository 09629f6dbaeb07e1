package app.relay

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Click events of a list adapter: each published value goes to the current subscribers only
 * (a PublishRelay), and nothing is kept for later ones.
 */
class EventRelay<T : Any> : Observable<T>() {
    private val relay = PublishRelay.create<T>()

    fun publish(value: T) {
        relay.accept(value)
    }

    /** Publishes [value]; a relay never refuses one, so this is always true. */
    fun tryEmit(value: T): Boolean {
        relay.accept(value)
        return true
    }

    override fun subscribeActual(observer: Observer<in T>) {
        relay.subscribe(observer)
    }
}
