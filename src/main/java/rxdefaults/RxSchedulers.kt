package rxdefaults

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's default callbacks: a failure nobody handles goes to RxJavaPlugins, completion does nothing. */
object RxSchedulers {
    @JvmField
    val defaultError: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val defaultAction: Action = Functions.EMPTY_ACTION
}
