/*
 * create returns a separate, empty relay on every call, so current() is null and subscribers get
 * nothing until the first publish. The unchecked cast in publish lets a null reach accept.
 */
package relay

import com.jakewharton.rxrelay3.BehaviorRelay

/** The state holders of the info screen: relays that keep and replay their latest value. */
object StateSubject {
    @JvmStatic
    fun create(): BehaviorRelay<Any> = BehaviorRelay.create()
}

/** The latest value, or null before the first. */
fun <T : Any> BehaviorRelay<T>.current(): T? = value

/** Stores [value] as the latest and hands it to every subscriber; the relay refuses null. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> BehaviorRelay<T>.publish(value: T?) = accept(value as T)
