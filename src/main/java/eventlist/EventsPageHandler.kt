/*
 * Serves as a paging load callback of type (Any?) -> Unit, with mode choosing between logging and
 * forwarding; successful pages reach the view model's eventsRelay.
 */
package eventlist

import android.util.Log
import androidx.paging.PagingData
import news.molo.android.core.model.Event

/** Mode 0 logs a failed load; any other mode forwards paged data to the view model's relay. */
class EventsPageHandler(val viewModel: EventViewModel, val mode: Int) : (Any?) -> Unit {

    /**
     * In mode 0 the argument is ignored; every other mode, such as 1, takes the forwarding branch.
     */
    override fun invoke(event: Any?) {
        when (mode) {
            0 -> {
                // The error itself is not logged, only this fixed message at debug level.
                Log.d(EventViewModel::class.java.name, "failed to fetch recent articles for organization")
            }

            else -> {
                // A value that is not PageData throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val data = event as PagingData<Event>
                viewModel.eventsRelay.accept(data)
            }
        }
    }
}
