/*
 * Handles the outcome of adding or removing a bookmark. Kind 0 receives the error and logs it with
 * the event id. Any other kind expects Unit and records an analytics entry for the event.
 */
package app.eventsui

import android.util.Log
import eventsui.EventsViewModel
import app.logging.AnalyticsLogger
import news.molo.android.core.model.Event

class BookmarkResultHandler(
  @JvmField val viewModel: EventsViewModel,
  @JvmField val event: Event,
  @JvmField val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val error = value as Throwable
        Log.e(EventsViewModel::class.java.name, "Failed to Bookmarked article ${event.id}", error)
      }

      else -> {
        value as Unit
        val name = EventsViewModel::class.java.name
        AnalyticsLogger.log(event.id, "Bookmarked article ", name)
      }
    }

    return Unit
  }
}
