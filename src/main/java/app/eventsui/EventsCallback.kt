/*
 * Handles results for the events screen, with one role per kind: pages of events, a chosen date
 * option, tag and area choices, load states, event actions (details, bookmarking, calendar and web
 * link) and refresh requests. Most roles either update binding views or push a value into a stream
 * on the fragment's view model. The actions navigate or start an Rx subscription. Each kind casts
 * the value to the type it expects, so a mismatched value fails with a cast exception.
 */
package app.eventsui

import android.icu.util.Calendar
import android.os.Bundle
import android.view.View
import calendar.CalendarActions
import app.di.NavigateToWebView
import datefilter.AnyDateOption
import datefilter.CustomDateOption
import datefilter.DateOption
import datefilter.TodayOption
import datefilter.TomorrowOption
import datefilter.WeekendOption
import delegates.DispatcherHolder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import news.molo.android.core.model.Event
import news.molo.android.core.model.Tag
import news.molo.android.feature.event.EventsFragment
import androidx.paging.LoadState.NotLoading
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.navigation.fragment.NavHostFragment
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.R

/**
 * Kind fixes the role for the callback's lifetime. EventsSupplier gives kinds 4, 1 and 2 to its
 * area, date and tag dialogs.
 */
class EventsCallback(@JvmField val fragment: EventsFragment, @JvmField val kind: Int) : Function1<Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val itemList = value as PagingData<Event>?
        fragment.binding!!.swipeRefresh.isRefreshing = false
        val lifecycle = fragment.lifecycle
        fragment.eventsAdapter.submitPage(lifecycle, itemList!!)
      }

      1 -> {
        val dateRangeOption = value as DateOption
        val binding = fragment.binding!!
        val context = fragment.requireContext()
        // The pattern gives day, month and two-digit year in the device locale, and it only feeds
        // the custom option's label.
        val formatter: DateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        val labelRes = dateRangeOption.labelRes
        val label = if (dateRangeOption is CustomDateOption) {
          context.getString(
            labelRes,
            formatter.format(dateRangeOption.start),
            formatter.format(dateRangeOption.end)
          )
        } else {
          context.getString(labelRes)
        }
        binding.dateChip.text = label

        // Any date clears the chip selection and sends a (null, null) range, which means no
        // bounds.
        val isAny = dateRangeOption is AnyDateOption
        fragment.binding!!.dateChip.isSelected = !isAny

        val dateRange = fragment.viewModel.dateRange
        if (isAny) {
          dateRange.tryEmit(Pair(null, null))
        } else if (dateRangeOption is CustomDateOption) {
          dateRange.tryEmit(Pair(dateRangeOption.start, dateRangeOption.end))
        } else if (dateRangeOption is TodayOption) {
          // Today sends the current instant as both ends, with the time of day included.
          dateRange.tryEmit(Pair(Date(), Date()))
        } else if (dateRangeOption is TomorrowOption) {
          // Tomorrow is now plus one day at the same time of day, and the one calendar value
          // serves as both ends.
          val calendar = Calendar.getInstance()
          calendar.add(Calendar.DAY_OF_YEAR, 1)
          dateRange.tryEmit(Pair(calendar.time, calendar.time))
        } else {
          if (dateRangeOption !is WeekendOption) {
            // Any option type other than the five handled here ends in this exception.
            throw NoWhenBranchMatchedException()
          }
          // Each weekend day is set within the calendar's current week, keeping the current time
          // of day, and is moved a week ahead if it lands before now. On a Wednesday, Saturday
          // lies ahead and stays, while a Sunday that lands behind moves to the coming one, giving
          // the next Saturday and Sunday.
          val today = Date()
          val saturday = Calendar.getInstance()
          saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
          if (saturday.time.before(today)) {
            saturday.add(Calendar.WEEK_OF_YEAR, 1)
          }
          val sunday = Calendar.getInstance()
          sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
          if (sunday.time.before(today)) {
            sunday.add(Calendar.WEEK_OF_YEAR, 1)
          }
          // On a Sunday, Saturday can resolve to the next week's; it then moves back to yesterday.
          if (saturday.after(sunday)) {
            saturday.add(Calendar.WEEK_OF_YEAR, -1)
          }
          dateRange.tryEmit(Pair(saturday.time, sunday.time))
        }
      }

      2 -> {
        val tags = value as List<Tag>
        // Only the tag ids are stored, not the tags themselves.
        fragment.viewModel.selectedTags.tryEmit(tags.map { it.id })
      }

      3 -> {
        val loadState = value as CombinedLoadStates
        // The empty view shows only when the adapter holds no rows and the refresh is not loading,
        // so it stays hidden during the first load. The safe calls make this a no-op when there is
        // no binding.
        val isEmpty = fragment.eventsAdapter.itemCount == 0 && loadState.refresh is NotLoading
        fragment.binding?.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
      }

      4 -> {
        val areas = value as List<*>
        // The list is forwarded untyped, and EventsSupplier reads it back as a list of areas when
        // it preselects them.
        fragment.viewModel.selectedAreas.tryEmit(areas)
      }

      5 -> {
        val areas = value as List<*>
        if (areas.isEmpty()) {
          fragment.binding!!.areaChip.isSelected = false
          fragment.binding!!.areaChip.setText(R.string.events_areas_none)
        } else {
          fragment.binding!!.areaChip.isSelected = true
          // A non-empty list marks the chip selected and shows a count; for example, three areas
          // pass 3 to the count string.
          fragment.binding!!.areaChip.text = fragment.getString(R.string.events_areas_count, areas.size)
        }
      }

      6 -> {
        val tags = value as List<*>
        if (tags.isEmpty()) {
          fragment.binding!!.tagChip.isSelected = false
          fragment.binding!!.tagChip.setText(R.string.events_tags_none)
        } else {
          fragment.binding!!.tagChip.isSelected = true
          fragment.binding!!.tagChip.text = fragment.getString(R.string.events_tags_count, tags.size)
        }
      }

      7 -> {
        val event = value as Event
        val navigator = NavHostFragment.findNavController(fragment)
        val eventId = event.id
        val bundle = Bundle()
        // The detail destination reads the id under the key eventId.
        bundle.putInt("eventId", eventId)
        navigator.navigate(R.id.action_events_to_event_detail, bundle, null)
      }

      8 -> {
        val pair = value as Pair<*, *>
        val event = pair.first as Event
        // The Boolean is the wanted new state: true adds the bookmark and false removes it.
        val isBookmarked = pair.second as Boolean
        val viewModel = fragment.viewModel
        val repository = viewModel.eventRepository
        // Errors go to the kind-0 handler and success to the kind-1 handler. The subscription
        // joins the view model's disposables, so disposing those ends it.
        DispatcherHolder.subscribeWithCallbacks(
          if (!isBookmarked) repository.removeBookmark(event.id) else repository.addBookmark(event.id),
          BookmarkResultHandler(viewModel, event, 0),
          BookmarkResultHandler(viewModel, event, 1)
        ).addTo(viewModel.disposables)
      }

      9 -> {
        val event = value as Event
        CalendarActions.openInDefaultCalendar(fragment.requireContext(), event)
      }

      10 -> {
        val event = value as Event
        val navigator = NavHostFragment.findNavController(fragment)
        val link = event.link
        navigator.navigate(NavigateToWebView(link))
      }

      11 -> {
        val event = value as Event
        CalendarActions.openInGoogleCalendar(fragment.requireContext(), event)
      }

      else -> {
        // Any kind above 11 expects a String and ignores its content; it only triggers a refresh
        // request.
        value as String
        fragment.viewModel.refreshRequests.tryEmit(Unit)
      }
    }

    return Unit
  }
}
