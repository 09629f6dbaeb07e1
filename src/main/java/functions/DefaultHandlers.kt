package functions

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's default callbacks: a failure nobody handles goes to RxJavaPlugins, completion does nothing. */
object DefaultHandlers {
    @JvmField
    val ON_ERROR: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val ON_COMPLETE: Action = Functions.EMPTY_ACTION
}
