/*
 * Lists the bookmarked events in a paged feed. The view model's bookmarks reach the adapter
 * through LiveData tied to the view. They are reloaded whenever the fragment starts or another
 * screen sets reload_events. Tapping an item opens its details. Removing a bookmark first drops
 * the event from the view model's current list, then asks the repository, and refreshes on
 * success. An empty-list label follows the adapter's load state through a listener that is added
 * with the view and removed with it.
 */
package app.events

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.adapter.FeedAdapter
import news.molo.android.R
import news.molo.android.core.model.Event
import androidx.navigation.fragment.NavHostFragment
import app.logging.AnalyticsLogger
import androidx.paging.LoadState.NotLoading
import androidx.paging.filter
import androidx.paging.CombinedLoadStates
import androidx.viewbinding.ViewBindings
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

@AndroidEntryPoint
class BookmarkedEventsFragment : Fragment(R.layout.linear_row) {

    var binding: LinearRowBinding? = null
    val viewModel: BookmarksViewModel by viewModels()
    /** The empty view's load-state listener of the current view, removed in onDestroyView. */
    var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Takes view models from the activity's injection factory, so BookmarksViewModel gets its
     * constructor dependencies from injection.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * The first callback opens the event details with its id. The second removes the bookmark.
     */
    val adapter = FeedAdapter({ item: Event ->
        val navController = NavHostFragment.findNavController(this)
        val args = Bundle().apply { putInt("eventId", item.id) }
        navController.navigate(R.id.action_fragmentEvents_to_fragmentEventDetail, args, null)

    }, { (event) ->
        val bookmarksViewModel = viewModel
        val bookmarks = bookmarksViewModel.bookmarksSubject
        val current = bookmarks.value
        // The event is filtered out of the current value before the repository call, so it
        // disappears at once. If nothing has been emitted yet, nothing is filtered.
        if (current != null) {
            // Keeps every entry whose id differs: with ids [4, 9, 12] and event 9, the list
            // becomes [4, 12]. Every entry is cast to Event.
            bookmarks.accept(current.filter { other -> (other as Event).id != event.id })
        }
        val id = event.id
        // Tied to the view model, not the view, so removal finishes even if the view is destroyed.
        bookmarksViewModel.eventRepository.removeBookmark(id).subscribeBy(
            onError = { _: Throwable ->
                val name = BookmarksViewModel::class.java.name
                AnalyticsLogger.logIdMessage(event.id, "failed to remove bookmarked for event ", name)
            },
            onSuccess = { _: Unit ->
                bookmarksViewModel.refreshBookmarks()
                Log.d(BookmarksViewModel::class.java.name, "bookmarked for event " + event.id + " removed")
            }
        ).addTo(bookmarksViewModel.subscriptions)
    })

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment becomes visible.
        viewModel.refreshBookmarks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks which view lookup failed, for the exception message below.
        var missingId = R.id.empty_view
        val emptyView = ViewBindings.findChildViewById(view, R.id.empty_view) as TextView?
        if (emptyView != null) {
            // A found empty view moves missingId on, so the thrown error names the first view that
            // is absent.
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            if (recyclerView != null) {
                // Casts the root, so a layout whose root is not a ConstraintLayout fails here with
                // ClassCastException.
                view as ConstraintLayout
                binding = LinearRowBinding(emptyView, recyclerView)

                recyclerView.adapter = this.adapter
                // A fixed size lets the list skip re-measuring itself when its items change.
                binding!!.recyclerView.setHasFixedSize(true)

                // Another screen can set reload_events. A true value triggers a reload.
                NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle
                    ?.getLiveData<Boolean>("reload_events")
                    ?.observe(viewLifecycleOwner) {
                        // Only true triggers a reload. The value stays set, so a later view that
                        // observes the same entry reloads again.
                        if (it) viewModel.refreshBookmarks()
                    }

                // Bound to the view lifecycle, so updates stop once the view is destroyed.
                viewModel.bookmarksLiveData.observe(viewLifecycleOwner) { events ->
                    this.adapter.submitData(this.lifecycle, events)
                }

                // The empty view shows only when there are no items and the refresh state is
                // NotLoading.
                loadStateListener = { loadState ->
                    val isEmpty = this.adapter.itemCount == 0 && loadState.refresh is NotLoading
                    this.binding?.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
                // The listener is registered on the adapter, which outlives the view, so it must
                // be removed in onDestroyView.
                this.adapter.addLoadStateListener(loadStateListener!!)
                return
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, each recreated view would add another listener to the long-lived adapter.
        loadStateListener?.let { this.adapter.removeLoadStateListener(it) }
        // Cleared so the destroyed view is not kept past onDestroyView.
        binding = null
    }
}
