/*
 * Turns any Observable into a stream of view states for the UI.
 */
package helpers

import io.reactivex.rxjava3.core.Observable
import state.Loaded
import state.Loading
import state.Failed
import state.ViewEvent

/**
 * Example: a source emitting a and b, then failing with e, gives Loading, Loaded(a), Loaded(b),
 * Failed(errorMapper(e)) and then completes, so errors never reach the subscriber's error path.
 */
object ObservableHelper {
    /** Starts with Loading, wraps each item in Loaded and a failure in Failed(errorMapper(error)). */
    @JvmStatic
    fun compose(source: Observable<*>, errorMapper: (Throwable) -> Any?): Observable<ViewEvent<*>> =
        source.map<ViewEvent<*>> { Loaded(it) }
            .onErrorReturn { Failed(errorMapper(it)) }
            .startWithItem(Loading)
}
