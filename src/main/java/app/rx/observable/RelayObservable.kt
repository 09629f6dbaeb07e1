package app.rx.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * The values of [source] (a relay) as a plain Observable, which hides the relay's identity from
 * subscribers. [kind] is 1 at every call site.
 */
class RelayObservable<T : Any>(val source: ObservableSource<T>, val kind: Int) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        source.subscribe(observer)
    }
}
