/*
 * Returns a fixed value chosen by the selector set at construction: null, Unit or one of the
 * result objects. The call argument is ignored for every selector except 17, so one class can
 * stand in for many differently shaped callbacks.
 */
package app.callbacks

import app.results.CancelAction
import app.results.EmptyResult
import app.results.ErrorFallback
import app.results.LoadFailure
import app.results.NetworkFailure
import app.results.NullReply
import app.results.ReloadAction
import app.results.RetryAction
import app.results.ServerFailure
import app.results.TimeoutFailure
import news.molo.android.core.model.Area

// Several single-argument callbacks share this class; the selector picks which one runs.
internal class ClassifiedCallback(private val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(thrown: Any?): Any? =
        when (selector) {
            0 -> null
            1, 2 -> Unit
            3 -> NetworkFailure
            4 -> NetworkFailure
            5 -> TimeoutFailure
            6 -> NetworkFailure
            7 -> CancelAction
            8 -> NullReply
            9 -> NetworkFailure
            10 -> ErrorFallback
            11 -> ErrorFallback
            12 -> Unit
            13 -> ServerFailure
            14 -> Unit
            15 -> LoadFailure
            16 -> null
            // The argument is cast to Area, so a null or non-Area argument throws here instead of
            // returning a value.
            17 -> (thrown as Area).name
            18 -> Unit
            19 -> LoadFailure
            20 -> Unit
            21 -> Unit
            22 -> RetryAction
            23 -> ReloadAction
            24 -> Unit
            25 -> LoadFailure
            26 -> RetryAction
            27 -> EmptyResult
            // Selector 28 and any value outside 0 to 28, negatives included, give the same
            // ReloadAction.
            28 -> ReloadAction
            else -> ReloadAction
        }
}
