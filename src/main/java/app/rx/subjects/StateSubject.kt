package app.rx.subjects

import com.jakewharton.rxrelay3.BehaviorRelay

/** The state holders of a view model: relays that keep and replay their latest value. */
object StateSubject {
    @JvmStatic
    fun <T : Any> create(): BehaviorRelay<T> = BehaviorRelay.create()
}
