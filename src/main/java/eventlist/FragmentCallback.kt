/*
 * Handles the callbacks of one EventFragment. Depending on mode, it opens an event's detail
 * screen, switches the event's bookmark state through the repository, or hands paged data to the
 * fragment's FeedAdapter.
 */
package eventlist

import app.adapter.FeedAdapter
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import news.molo.android.core.model.Event
import androidx.paging.PagingData
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.R

/**
 * Callback of [EventFragment]: mode 0 opens an event, mode 1 toggles a bookmark,
 * any other mode submits paged data to the adapter.
 */
class FragmentCallback(val fragment: EventFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (mode) {
            0 -> {
                val clickedEvent = event as Event
                val navController = NavHostFragment.findNavController(fragment)
                val id = clickedEvent.id
                val bundle = Bundle()
                // The id travels under the "eventId" key, and no navigation options are passed.
                bundle.putInt("eventId", id)
                navController.navigate(R.id.action_events_to_event_detail, bundle, null)
            }

            1 -> {
                val pair = event as Pair<*, *>
                val event2 = pair.component1() as Event
                // The Boolean is the current bookmark state: true removes the bookmark and false
                // adds it.
                val isBookmarked = pair.component2() as Boolean
                // Either call's result goes to BookmarkResultHandler, with error mode 0 or success
                // mode 1, and the subscription is kept in the view model's disposables.
                val viewModel = fragment.viewModel.value as EventViewModel
                val eventRepository = viewModel.eventRepository
                (
                        if (!isBookmarked) {
                            eventRepository.bookmark(event2.id)
                        } else {
                            eventRepository.removeBookmark(
                                event2.id,
                            )
                        }
                ).subscribeBy(
                    onError = BookmarkResultHandler(viewModel, event2, 0),
                    onSuccess = BookmarkResultHandler(viewModel, event2, 1),
                ).addTo(viewModel.disposables)
            }

            else -> {
                // A null PagingData fails the !! below with NullPointerException; submitData uses
                // the fragment's lifecycle, not the view's.
                val data = event as PagingData<Any>?
                val lifecycle = fragment.lifecycle
                (fragment.adapter as FeedAdapter).submitData(lifecycle, data!!)
            }
        }
    }
}
