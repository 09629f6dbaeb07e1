package news.molo.android.feature.event

import app.adapter.EventAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.MenuHost
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.callbacks.UnitFunctionObserver
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import databinding.FragmentEventsBinding as CardItemBinding
import kotlin.lazy as LazyValue
import eventsui.EventsBaseFragment
import app.eventsui.EventsCallback
import app.eventsui.EventsClickListener
import app.eventsui.EventsSupplier
import eventsui.EventsViewModel
import app.bridge.MultiCallback as RefreshListener
import app.menu.FragmentMenuProvider
import app.prefs.SharedPrefs
import app.receiver.EventReceiver
import app.ui.observers.SearchSubmitListener
import app.ui.observers.SearchTextWatcher

class EventsFragment : EventsBaseFragment(0) {

    var binding: CardItemBinding? = null
    val viewModel: EventsViewModel by viewModels()

    val eventsAdapter = EventAdapter(
        EventsCallback(this, 7),
        EventsCallback(this, 8),
        EventsCallback(this, 9),
        EventsCallback(this, 10),
        EventsCallback(this, 11)
    )

    val locationReceiver = EventReceiver(EventsCallback(this, 12), 2)
    /** The empty view's load-state listener, added with each view and removed in onDestroyView. */
    val loadStateCallback = EventsCallback(this, 3)

    val optionRegistry = LazyValue(EventsSupplier(this, 0))
    val menuHost = LazyValue(EventsSupplier(this, 1))
    val tagRegistry = LazyValue(EventsSupplier(this, 2))
    val sortRegistry = LazyValue(EventsSupplier(this, 3))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pflicht-Views nachschlagen; fehlt einer, folgt die Exception am Ende
        var id = 2131296369
        // id always holds the ID of the lookup in progress, so the exception at the end names
        // exactly the view that was absent. Any lookup that returns null leaves this block through
        // return@run and falls through to that exception.
        run {
            val startChip = ViewBindings.findChildViewById<Chip>(view, id) ?: return@run
            id = 2131296412
            // The result is discarded, but the layout must still contain this view or setup stops
            // here.
            ViewBindings.findChildViewById<ChipGroup>(view, id) ?: return@run
            id = 2131296413
            ViewBindings.findChildViewById<HorizontalScrollView>(view, id) ?: return@run
            id = 2131296462
            val middleChip = ViewBindings.findChildViewById<Chip>(view, id) ?: return@run
            id = 2131296575
            val textView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296581
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id) ?: return@run
            id = 2131296845
            val floatingActionButton = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@run
            id = 2131296932
            val eventList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131296968
            val searchBar = ViewBindings.findChildViewById<SearchBar>(view, id) ?: return@run
            id = 2131296979
            val searchEventList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131296981
            val searchView = ViewBindings.findChildViewById<SearchView>(view, id) ?: return@run
            id = 2131297044
            val endChip = ViewBindings.findChildViewById<Chip>(view, id) ?: return@run
            // This is only a check. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            view as ConstraintLayout
            binding = CardItemBinding(
                startChip, middleChip, textView, swipeRefreshLayout, floatingActionButton,
                eventList, searchBar, searchEventList, searchView, endChip
            )

            // Grundlegende Setups für die Listen
            eventList.adapter = eventsAdapter
            // Lets the list skip a full relayout when items change. This holds only while the
            // list's size does not depend on its adapter contents.
            binding!!.eventList.setHasFixedSize(true)
            // Both lists share one adapter, so the search list shows the same items as the main
            // list.
            binding!!.searchEventList.adapter = eventsAdapter

            // Klick-Listener und Menü
            binding!!.areaChip.setOnClickListener(EventsClickListener(this, 0))
            binding!!.dateChip.setOnClickListener(EventsClickListener(this, 1))
            binding!!.tagChip.setOnClickListener(EventsClickListener(this, 2))

            binding!!.floatingActionButton.setOnClickListener(EventsClickListener(this, 3))
            // Tied to the view lifecycle: the menu shows only while the view is at least RESUMED
            // and is removed when the view is destroyed.
            (menuHost.value as MenuHost).addMenuProvider(
                FragmentMenuProvider(this, 1), viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )

            // Suchfeld Setup
            binding!!.searchView.setupWithSearchBar(binding!!.searchBar)
            binding!!.searchView.editText.setOnEditorActionListener(SearchSubmitListener(this, 3))
            binding!!.searchView.editText.addTextChangedListener(SearchTextWatcher(this, 2))

            // SwipeRefresh Konfiguration
            binding!!.swipeRefresh.setOnRefreshListener(RefreshListener(this, 16))

            // Beobachte das ViewModel
            viewModel.firstState.observe(viewLifecycleOwner, UnitFunctionObserver(9, EventsCallback(this, 0)))
            eventsAdapter.addLoadStateListener(loadStateCallback)
            // Observers are bound to viewLifecycleOwner, so they stop before onDestroyView clears
            // binding.
            viewModel.secondState.observe(viewLifecycleOwner, UnitFunctionObserver(9, EventsCallback(this, 5)))
            viewModel.thirdState.observe(viewLifecycleOwner, UnitFunctionObserver(9, EventsCallback(this, 6)))

            // Ersten Aufruf vermerken
            if (SharedPrefs.getPreferences(requireContext())
                    .getBoolean("news.molo.android.first_opening_events", true)
            ) {
                // Written only while the flag still reads its default true. Later opens read false
                // and skip the write. edit applies the change in memory at once and writes it to
                // disk asynchronously.
                SharedPrefs.getPreferences(requireContext())
                    .edit { putBoolean("news.molo.android.first_opening_events", false) }
            }
            // run is inline, so this return leaves onViewCreated and skips the exception below.
            return
        }
        // Reached only after a failed lookup. getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
        eventsAdapter.removeLoadStateListener(loadStateCallback)
        // Drops the view references once the view is gone. Any binding!! after this point throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. Only broadcasts sent through this LocalBroadcastManager with action
        // location_change_action reach locationReceiver.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(locationReceiver, IntentFilter("location_change_action"))
    }

    override fun onStop() {
        super.onStop()
        // Undoes onStart's registration, so a stop and start leaves locationReceiver registered once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
    }
}
