package app.eventform

import android.util.Log
import news.molo.android.core.model.Area

/**
 * Handles the failure (mode 0) or the result (any other mode) of looking up the closest area.
 */
class ClosestAreaHandler(
    private val viewModel: EventFormViewModel,
    private val mode: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // In mode 0 the value must be a Throwable or this cast fails. The failure is only
                // logged, and the selection stays unchanged.
                value as Throwable
                Log.d(EventFormViewModel::class.java.name, "Failed to get closest area")
            }
            else -> {
                // Any nonzero mode expects an Area.
                val selectedArea = value as Area
                viewModel.areaSubject.accept(listOf(selectedArea))
            }
        }
    }
}
