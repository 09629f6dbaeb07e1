package app.rx.operators

import io.reactivex.rxjava3.core.Observable

/** RxJava's hide(): [source] as a plain Observable, so subscribers cannot push into it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T : Any> SubjectObservable(source: Observable<T>, kind: Int): Observable<T> = source.hide()
