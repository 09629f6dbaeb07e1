package app.rx.functions

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's default callbacks under the names the view models use. */
object RxSchedulers {
    /** Reports an error that has no handler of its own to RxJavaPlugins. */
    @JvmField
    val defaultErrorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Does nothing on completion. */
    @JvmField
    val emptyAction: Action = Functions.EMPTY_ACTION
}
