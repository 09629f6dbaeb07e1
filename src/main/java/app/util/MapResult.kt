package app.util

import io.reactivex.rxjava3.core.Observable
import state.Loaded
import state.Loading
import state.GenericError
import state.Failed
import state.ViewEvent

/**
 * The source as screen states: loading first, then each value mapped by [mapper] as loaded data;
 * a failure ends the stream with the generic error instead of reaching the subscriber's onError.
 */
fun <T : Any, R> Observable<T>.mapResult(mapper: (T) -> R): Observable<ViewEvent<R>> =
    map<ViewEvent<R>> { Loaded(mapper(it)) }
        .startWithItem(Loading)
        .onErrorReturn { Failed(GenericError) }
