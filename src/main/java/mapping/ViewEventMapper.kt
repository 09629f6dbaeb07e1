/*
 * Turns a stream of view events into screen states for the UI, with a leading loading state and
 * recovery from errors.
 */
package mapping

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import state.Loading
import state.ViewEvent

object ViewEventMapper {

    /**
     * The screen states of [source]: loading first, then each state it emits; a failure ends in
     * [onError]'s state. Runs on the io scheduler and delivers on the main thread.
     */
    @JvmStatic
    fun <T> toViewEvent(
        source: Observable<out ViewEvent<T>>,
        onError: (Throwable) -> ViewEvent<T>
    ): Observable<ViewEvent<T>> =
        source.map<ViewEvent<T>> { it }
            .startWithItem(Loading)
            .onErrorReturn(onError)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))
}
