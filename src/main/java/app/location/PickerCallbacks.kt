/*
 * Dispatches picker outcomes by type. Types 0 and 2 expect a LocationError and show a short toast.
 * Type 1 and every other value expect an EventLocationResult and pass it to owner.showResult. A
 * value of the wrong type makes the cast throw.
 */
package app.location

import android.widget.Toast
import news.molo.android.core.model.EventLocationResult
import app.ui.helpers.LocationError

/**
 * Callbacks for location picker results and errors.
 */
class PickerCallbacks(
    val owner: EventLocationFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = when (type) {
        0 -> {
            value as LocationError
            Toast.makeText(
                owner.requireContext(),
                "Konnte nicht gefunden werden",
                Toast.LENGTH_SHORT
            ).show()
        }
        1 -> owner.showResult(value as EventLocationResult)
        2 -> {
            value as LocationError
            Toast.makeText(
                owner.requireContext(),
                "Konnte nicht gefunden werden",
                Toast.LENGTH_SHORT
            ).show()
        }
        else -> owner.showResult(value as EventLocationResult)
    }
}
