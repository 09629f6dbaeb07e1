package observables

import io.reactivex.rxjava3.core.Observable

/** RxJava's hide(): [source] seen as a plain Observable, so subscribers cannot push into it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T : Any> WrappedObservable(source: Observable<T>, kind: Int): Observable<T> = source.hide()
