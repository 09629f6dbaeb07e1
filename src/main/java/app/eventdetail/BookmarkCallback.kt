/*
 * Routes the results of event-detail reactive calls by action: 1 signals a successful bookmark
 * request, 0 logs a failed bookmark, 2 logs a failed detail fetch, and any other action stores the
 * value as the fetched event.
 */
package app.eventdetail

import android.util.Log
import news.molo.android.core.model.Event

class BookmarkCallback(
    val viewModel: EventDetailViewModel,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            1 -> {
                // Success emits on bookmarkedSignals, which feeds bookmarkedLiveData.
                viewModel.bookmarkedSignals.accept(Unit)
                Log.d(EventDetailViewModel::class.java.name, "Bookmarked event ${viewModel.eventId}")
            }
            // Actions 0 and 2 cast value to Throwable, and other actions cast it to Event, so a
            // value of another type throws ClassCastException.
            0 -> Log.e(EventDetailViewModel::class.java.name, "Failed to Bookmarked event ${viewModel.eventId}", value as Throwable)
            2 -> Log.d(EventDetailViewModel::class.java.name, "event detail fetch failed", value as Throwable)
            else -> viewModel.eventStore.accept(value as Event)
        }
    }
}
