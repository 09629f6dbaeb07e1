package app.eventsui

import android.util.Log
import paging.PageData

class FetchResultHandler(@JvmField val viewModel: g, @JvmField val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      // On error, only a log line is written and events gets nothing.
      0 -> {
        val error = p1 as Throwable
        Log.e(g::class.java.name, "Failed to fetch events", error)
      }

      else -> {
        val itemList = p1 as PageData
        viewModel.events.emit(itemList)
      }
    }

    return Unit
  }
}
