package helpers

import io.reactivex.rxjava3.core.Observable
import state.AreasLoaded
import state.DismissEvent
import state.NavigateEvent
import state.ViewEvent

object ObservableHelper {
    /** Starts with DismissEvent (loading), wraps each item in AreasLoaded and a failure in NavigateEvent(errorMapper(error)). */
    @JvmStatic
    fun compose(source: Observable<*>, errorMapper: (Throwable) -> Any?): Observable<ViewEvent<*>> =
        source.map<ViewEvent<*>> { AreasLoaded(it) }
            .onErrorReturn { NavigateEvent(errorMapper(it)) }
            .startWithItem(DismissEvent)
}
