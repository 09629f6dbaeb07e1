/*
 * One callback class serves both outcomes of the picker's address search, and kind is fixed when
 * it is built.
 */
package app.location

import android.widget.Toast
import news.molo.android.core.model.EventLocationResult

/** Address search outcome for the location picker: kind 1 shows the result, any other kind reports a failure. */
class EventLocationCallbacks(val host: EventLocationFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The value must be an EventLocationResult, or the cast throws ClassCastException.
            1 -> host.showResult(value as EventLocationResult)
            else -> Toast.makeText(host.requireContext(), "Konnte nicht gefunden werden", Toast.LENGTH_SHORT).show()
        }
        // Returns Unit to fit the (Any?) -> Any? callback type.
        return Unit
    }
}
