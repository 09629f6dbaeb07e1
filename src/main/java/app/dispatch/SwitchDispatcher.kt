package app.dispatch

import android.view.View
import androidx.core.graphics.Insets as InsetValues
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import androidx.paging.PagingSource.LoadResult.Error as LoadError
import io.reactivex.rxjava3.functions.Function as ErrorMapper

/**
 * Implementation shared by several callbacks; [type] selects the behaviour.
 */
class SwitchDispatcher(@JvmField val type: Int) : ErrorMapper<Any, Any>, InsetsListener {

    /**
     * Only the top and bottom insets are applied; the view's own left and right padding are kept.
     * The insets are returned unconsumed, so later listeners still receive them.
     */
    override fun onApplyWindowInsets(v: View, windowInset: WindowInsetsState): WindowInsetsState {
        //  Apply the insets paddings to the view.
        val insets: InsetValues = windowInset.getInsets(7)
        v.setPadding(v.paddingLeft, insets.top, v.paddingRight, insets.bottom)
        return windowInset
    }

    /**
     * Every type wraps the value in a LoadError. A value that is not a Throwable throws
     * ClassCastException.
     */
    override fun apply(value: Any): Any {
        val error = value as Throwable
        return when (type) {
            10 -> LoadError<Any, Any>(error)
            11 -> LoadError<Any, Any>(error)
            12 -> LoadError<Any, Any>(error)
            13 -> LoadError<Any, Any>(error)
            14 -> LoadError<Any, Any>(error)
            15 -> LoadError<Any, Any>(error)
            16 -> LoadError<Any, Any>(error)
            else -> LoadError<Any, Any>(error)
        }
    }
}
