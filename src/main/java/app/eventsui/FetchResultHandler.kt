/*
 * Handles an event fetch. Kind 0 logs the error under the view model's class name, and any other
 * kind pushes the received paging data into the view model's events stream.
 */
package app.eventsui

import android.util.Log
import androidx.paging.PagingData
import eventsui.EventsViewModel
import news.molo.android.core.model.Event

class FetchResultHandler(@JvmField val viewModel: EventsViewModel, @JvmField val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val error = value as Throwable
        Log.e(EventsViewModel::class.java.name, "Failed to fetch events", error)
      }

      else -> {
        @Suppress("UNCHECKED_CAST")
        val itemList = value as PagingData<Event>
        viewModel.events.tryEmit(itemList)
      }
    }

    return Unit
  }
}
