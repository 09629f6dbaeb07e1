/*
 * Receives the Rx result of a bookmark change for one event and logs it under the view model's
 * class name, either as an Android error log or as an analytics entry.
 */
package eventlist

import android.util.Log
import app.logging.AnalyticsLogger
import news.molo.android.core.model.Event

/** Mode 0 logs a failed bookmark change; any other mode logs its success. */
class BookmarkResultHandler(val viewModel: EventViewModel, val event: Event, val mode: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 is given anything but a Throwable.
                val error = result as Throwable
                Log.e(EventViewModel::class.java.name, "Failed to Bookmarked article " + event.id, error)
            }

            else -> {
                val name = EventViewModel::class.java.name
                AnalyticsLogger.log(event.id, "Bookmarked article ", name)
            }
        }
    }
}
