package app.operators

import app.reactive.RxUtils
import io.reactivex.rxjava3.core.Observable

/** Operators that turn a request into screen states. */
object ObservableOperators {
    /**
     * Each value of [source] as a loaded state, a failure as an error state carrying [classify]'s
     * reason; run on the io scheduler and delivered on the main thread (see [RxUtils.handleErrors]).
     */
    @JvmStatic
    fun map(source: Observable<*>, classify: (Any?) -> Any?) = RxUtils.handleErrors(source, classify)
}
