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
import app.callbacks.ObserverAdapter as ObserverAdapter2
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
import com.google.android.gms.maps.GoogleMap as MapHelper
import news.molo.android.R
import app.ui.observers.InjectableFragment
import app.util.jvm

class DetailedEventFragment : InjectableFragment(6) {

    var binding: DetailedEventBinding? = null
    val viewModel: EventDetailViewModel by viewModels()
    var mapHelper: MapHelper? = null
    /** The ready map; read only once [mapHelper] is set. */
    val map: MapHelper get() = mapHelper!!

    val resourceHelper by DispatcherHolder.progressDialog()
    /**
     * Patterns are bound to the default locale when the fragment is created, so a later locale
     * change shows only in a new instance. dd pads the day to two digits, for example day 7 gives
     * 07.
     */
    val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
    val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    /**
     * Quoted words are literal text, and d has no padding, so day 7 appears as 7. followed by the
     * month name. SimpleDateFormat keeps mutable state, so each of these instances must be used
     * from one thread at a time.
     */
    val dateTimeFormat = SimpleDateFormat("d. MMMM yyyy 'um' HH:mm 'Uhr'", Locale.getDefault())
    val itemAdapter = TagAdapter(1, ClassifiedCallback(20)::invoke)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pflicht-Views nachschlagen; fehlt einer, folgt die Exception am Ende
        var id = 2131296331
        // id tracks the lookup in progress so the exception at the end names the absent view. A
        // null result leaves the block through return@run.
        run {
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131296550
            // Discarded lookups still make these views mandatory in the layout.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131296551
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296552
            val secondTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296553
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296554
            val firstImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131296555
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131296556
            val thirdTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296557
            val fourthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296558
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131296559
            val fifthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296560
            val sixthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296561
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131296562
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131296563
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296565
            val secondImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131296566
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296567
            val thirdImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131296568
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296569
            val fourthImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131296570
            val seventhTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296571
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296572
            val fifthImageButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = 2131296573
            val innerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131296574
            val eighthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296637
            val ninthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131296940
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131296941
            val tenthTextView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131297084
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@run
            // Throws ClassCastException if the root is not a ConstraintLayout.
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
            binding!!.organizationButton.setOnClickListener(DetailClickListener(this, 0))
            binding!!.calendarButton.setOnClickListener(DetailClickListener(this, 1))
            binding!!.bookmarkButton.setOnClickListener(DetailClickListener(this, 2))
            binding!!.flagText.setOnClickListener(DetailClickListener(this, 3))
            binding!!.linkButton.setOnClickListener(DetailClickListener(this, 4))
            binding!!.mapButton.setOnClickListener(DetailClickListener(this, 5))

            // Observers are bound to viewLifecycleOwner, so they stop before onDestroyView clears
            // binding.
            viewModel.firstState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 0)))
            binding!!.imageView.setOnClickListener(DetailClickListener(this, 6))

            // The map lives in the child fragment manager. The cast throws if that fragment is
            // absent or of another type.
            val mapFragment = childFragmentManager.findFragmentById(R.id.detail_map_fragment)
                as SupportMapFragment
            // The map is not ready during onViewCreated. It arrives later through the callback on
            // the main thread.
            mapFragment.getMapAsync(MapReadyCallback(this, 2))

            binding!!.recyclerView.adapter = itemAdapter
            // Items are laid out in one horizontal row in adapter order, because reverseLayout is
            // false.
            binding!!.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // ViewModel-Observer
            // secondState (the event, drawn on the map too) is observed once the map is ready: MapCallbackStub.onMapReady
            viewModel.thirdState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 3)))
            viewModel.fourthState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 4)))
            viewModel.fifthState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 5)))
            viewModel.sixthState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 6)))
            viewModel.seventhState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 8)))
            viewModel.eighthState.observe(viewLifecycleOwner, ObserverAdapter2(10, DetailUiCallback(this, 7)))
            // run is inline, so this return leaves onViewCreated and skips the exception below.
            return
        }
        // Reached only after a failed lookup. The message carries the resource name of the stored
        // id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. Any binding!! after this point throws.
        binding = null
    }
}
