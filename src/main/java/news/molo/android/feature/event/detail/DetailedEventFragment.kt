/*
 * Fills the event detail screen. onViewCreated confirms that every expected child of the layout
 * exists and keeps the ones it uses in DetailedEventBinding. It then attaches click listeners for
 * the toolbar, buttons, flag text and image, and sets up the horizontal tag list. It also starts
 * loading the embedded map and subscribes to EventDetailViewModel's state streams. Every
 * subscription is tied to viewLifecycleOwner, so each new view subscribes afresh and the old
 * subscriptions end with the old view. The map arrives asynchronously through MapReadyCallback.
 * The date formatters and tag adapter are created once per fragment and reused by every view it
 * inflates.
 */
package news.molo.android.feature.event.detail

import app.adapter.TagAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ClassifiedCallback
import app.callbacks.ObserverAdapter
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.appbar.MaterialToolbar
import databinding.DetailedEventBinding
import app.eventdetail.DetailClickListener
import app.eventdetail.DetailUiCallback
import app.eventdetail.EventDetailViewModel
import delegates.DispatcherHolder
import java.text.SimpleDateFormat
import java.util.Locale
import app.eventmap.MapReadyCallback
import com.google.android.gms.maps.GoogleMap
import news.molo.android.R
import app.ui.observers.InjectableFragment

class DetailedEventFragment : InjectableFragment(6) {

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    var binding: DetailedEventBinding? = null
    val viewModel: EventDetailViewModel by viewModels()
    var mapHelper: GoogleMap? = null
    /** The ready map; read only once [mapHelper] is set. */
    val map: GoogleMap get() = mapHelper!!

    val resourceHelper by DispatcherHolder.progressDialog()
    /**
     * Both use the default locale as read when the fragment is constructed. "dd" pads the day to
     * two digits, so day 5 gives "05", and "MMMM" gives the full month name in that locale.
     */
    val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
    val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    /**
     * Quoted text is printed literally, d is unpadded and HH uses a 24-hour clock. Day 5 at 14:30
     * therefore gives "5. ", then the month name, the four-digit year and "um 14:30 Uhr".
     */
    val dateTimeFormat = SimpleDateFormat("d. MMMM yyyy 'um' HH:mm 'Uhr'", Locale.getDefault())
    /**
     * The tag click handler is a bound reference to invoke on one ClassifiedCallback instance,
     * made together with the adapter.
     */
    val itemAdapter = TagAdapter(1, ClassifiedCallback(20)::invoke)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pflicht-Views nachschlagen; fehlt einer, folgt die Exception am Ende
        var id = R.id.event_detail_tags
        // Each lookup stores its ID in id first, so when one returns null, return@run leaves the
        // block and the throw below names that ID.
        run {
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.event_detail_header
            // Looked up only to confirm that it exists and not kept in the binding; the same holds
            // for every lookup below whose result is discarded.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.event_detail_address
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_content
            val secondTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_date_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_bookmark
            val firstImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.event_detail_calendar_icon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.event_detail_day
            val thirdTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_image_source
            val fourthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_location_icon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.event_detail_location
            val fifthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_month
            val sixthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_image
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.event_detail_divider
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.event_detail_map_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_organization_button
            val secondImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.event_detail_organization_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_calendar_button
            val thirdImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.event_detail_calendar_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_map_button
            val fourthImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.event_detail_occurrences
            val seventhTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_link_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_link_button
            val fifthImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.event_detail_info
            val innerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.event_detail_organizer
            val eighthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_title
            val ninthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.event_detail_flag_icon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.event_detail_flag
            val tenthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@run
            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-view exception.
            val rootLayout = view as ConstraintLayout
            binding = DetailedEventBinding(
                rootLayout, recyclerView, firstTextView, secondTextView,
                firstImageButton, thirdTextView, fourthTextView, fifthTextView, sixthTextView,
                imageView, secondImageButton, thirdImageButton, fourthImageButton, seventhTextView,
                fifthImageButton, innerLayout, eighthTextView, ninthTextView, tenthTextView,
                toolbar
            )

            // Click-Listener
            toolbar.setNavigationOnClickListener(DetailClickListener(this, 7))
            // binding was assigned just above, so these !! cannot fail here.
            binding!!.organizationButton.setOnClickListener(DetailClickListener(this, 0))
            binding!!.calendarButton.setOnClickListener(DetailClickListener(this, 1))
            binding!!.bookmarkButton.setOnClickListener(DetailClickListener(this, 2))
            binding!!.flagText.setOnClickListener(DetailClickListener(this, 3))
            binding!!.linkButton.setOnClickListener(DetailClickListener(this, 4))
            binding!!.mapButton.setOnClickListener(DetailClickListener(this, 5))

            // LiveData sends the latest value once the view reaches STARTED and keeps delivering
            // changes until the view is destroyed.
            viewModel.bookmarkedState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 0)))
            binding!!.imageView.setOnClickListener(DetailClickListener(this, 6))

            // The non-null cast throws if the child map fragment is absent or of another type.
            // That happens before the tag list and the remaining observers are set up.
            val mapFragment = childFragmentManager.findFragmentById(R.id.detail_map_fragment)
                as SupportMapFragment
            // Returns at once; the callback runs later on the main thread, once the map is ready.
            mapFragment.getMapAsync(MapReadyCallback(this, 2))

            binding!!.recyclerView.adapter = itemAdapter
            // A horizontal manager without reversal lays the tags out in one sideways-scrolling
            // row.
            binding!!.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // ViewModel-Observer
            // eventState (the event, drawn on the map too) is observed once the map is ready: MapCallbackStub.onMapReady
            viewModel.organizationState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 3)))
            viewModel.calendarState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 4)))
            viewModel.mapState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 5)))
            viewModel.linkState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 6)))
            viewModel.imageState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 8)))
            viewModel.fetchState.observe(viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(this, 7)))
            // run is inline, so this return ends onViewCreated and skips the throw below.
            return
        }
        // getResourceName yields the full entry, e.g. "news.molo.android:id/toolbar" when the
        // toolbar is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view references are dropped; the formatters and the tag adapter stay on the
        // fragment for the next view.
        binding = null
    }
}
