package app.stream

import io.reactivex.rxjava3.core.Observable

/** RxJava's hide(): the events of [relay] as a plain Observable, so subscribers cannot publish. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T : Any> RelayStream(relay: Observable<T>, kind: Int): Observable<T> = relay.hide()
