package app.rx.internal

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's default callbacks: a failure nobody handles goes to RxJavaPlugins, completion does nothing. */
object RxDefaults {
    @JvmField
    val ERROR_HANDLER: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
