/*
 * Builds the create-or-edit form for a posting on top of its own view-model. onViewCreated first
 * looks up each required child view and builds the binding from them. It then routes clicks to
 * numbered EventFormClickListener modes and pre-fills the inputs from the given posting. Last, it
 * observes the view-model's LiveData streams and forwards each value to a numbered
 * EventFormUpdater mode. The binding exists only between a successful onViewCreated and
 * onDestroyView, and every listener and observer reads it inside that window.
 */
package app.eventform

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.adapter.TagAdapter
import delegates.DispatcherHolder
import app.databinding.FragmentPostingBinding
import app.picker.ImageSourceDialog
import app.ui.observers.InjectableFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import news.molo.android.R
import news.molo.android.core.model.Posting
import app.tagfilter.TagSelectionFragment
import app.location.EventLocationFragment

/**
 * Dialog fragment for creating or editing a posting.
 */
class PostingDialog(
    private val posting: Posting? = null,
    val onDismiss: () -> Unit = {},
) : InjectableFragment(4) {

    // Assigned only after every lookup in onViewCreated has succeeded, and cleared in
    // onDestroyView, because the fragment can outlive its view.
    private var _binding: FragmentPostingBinding? = null
    // Throws a NullPointerException if read before onViewCreated has built the binding or after
    // onDestroyView has cleared it.
    val binding get() = _binding!!

    // viewModels() scopes the view-model to this fragment, so it keeps form state across view
    // recreation.
    val viewModel: EventFormViewModel by viewModels()

    // Each picker is created on first access, not at construction; the cast throws if
    // PickerProvider returns another fragment type for that mode.
    val tagSelectionFragment = lazy { PickerProvider(this, 0).invoke() as TagSelectionFragment }
    val locationFragment = lazy { PickerProvider(this, 1).invoke() as EventLocationFragment }
    // Tapping a chosen tag reopens the tag picker.
    val tagsAdapter = TagAdapter(0) { EventFormClickListener(this, 2).onClick(null) }
    /** The event's dates; deleting one goes to EventFormUpdater case 6. */
    val datesAdapter = MultiTypeAdapter(EventFormUpdater(this, 6))
    /** Asks for the picked photo's source; the answer goes to EventFormUpdater case 5. */
    val imageSourceDialog = ImageSourceDialog(EventFormUpdater(this, 5))
    // As a property initializer, the registration runs at construction, before the fragment
    // starts, as registerForActivityResult requires; the picked media goes to EventSubmitHandler.
    val imagePickerLauncher =
        registerForActivityResult(PickVisualMedia(), EventSubmitHandler(this))
    // Removing an area row hands that area to the view-model, which updates areaLiveData.
    val areasAdapter = MultiTypeAdapter { viewModel.removeArea(it) }
    val loadingDialog by DispatcherHolder.progressDialog()

    // The binding is cleared after the superclass call, so no views stay referenced once the view
    // is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up every required view; the id of the first missing one is reported below.
        var id = R.id.event_form_fields
        // The labelled run lets any failed lookup leave with return@bind and fall through to the
        // throw at the end; only the full success path reaches the explicit return.
        run bind@{
            // This lookup only confirms that the view is present. A view with the id but of
            // another type fails the cast with a ClassCastException rather than the
            // NullPointerException below.
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.event_form_add_location
            val addLocationBtn = ViewBindings.findChildViewById(view, id) as Button? ?: return@bind
            id = R.id.event_form_photo
            val imageView = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.event_form_content_input
            val contentInput = ViewBindings.findChildViewById(view, id) as TextInputEditText? ?: return@bind
            id = R.id.event_form_content_layout
            ViewBindings.findChildViewById(view, id) as TextInputLayout? ?: return@bind
            id = R.id.event_form_nearby_area
            val nearbyAreasBtn = ViewBindings.findChildViewById(view, id) as Button? ?: return@bind
            id = R.id.event_form_list
            val areasRecyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
            id = R.id.event_form_title_icon
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.event_form_date_icon
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.event_form_location_icon
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.event_form_link_input
            val linkInput = ViewBindings.findChildViewById(view, id) as TextInputEditText? ?: return@bind
            id = R.id.event_form_link_layout
            ViewBindings.findChildViewById(view, id) as TextInputLayout? ?: return@bind
            id = R.id.image_source
            val imageSourceTextView = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.event_form_add_image
            val addImageButton = ViewBindings.findChildViewById(view, id) as Button? ?: return@bind
            id = R.id.event_form_add_tag
            val addTagButton = ViewBindings.findChildViewById(view, id) as Button? ?: return@bind
            id = R.id.event_form_add_date
            val addDateButton = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.event_form_dates
            val selectDateBtn = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.event_form_location_text
            val addAreaButton = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.event_form_current_location
            val currentLocationBtn = ViewBindings.findChildViewById(view, id) as Button? ?: return@bind
            id = R.id.event_form_remove_photo
            val removeImageButton = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.event_form_tags
            val tagsRecyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
            id = R.id.event_form_title_input
            val titleInput = ViewBindings.findChildViewById(view, id) as TextInputEditText? ?: return@bind
            id = R.id.event_form_title_layout
            ViewBindings.findChildViewById(view, id) as TextInputLayout? ?: return@bind
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, id) as MaterialToolbar? ?: return@bind
            id = R.id.event_form_add_link
            val addLinkButton = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind

            // The root cast throws if the layout's root is not a ConstraintLayout; listeners after
            // this line may use binding safely.
            _binding = FragmentPostingBinding(
                view as ConstraintLayout, addLocationBtn, imageView, contentInput,
                nearbyAreasBtn, areasRecyclerView, linkInput, imageSourceTextView, addImageButton,
                addTagButton, addDateButton, selectDateBtn, addAreaButton, currentLocationBtn,
                removeImageButton, tagsRecyclerView, titleInput, toolbar, addLinkButton
            )

            // This uses the local reference; it is the same view that binding.addImageButton
            // holds.
            addImageButton.setOnClickListener {
                EventFormClickListener(this, 9).onClick(it)
            }
            binding.removeImageButton.setOnClickListener {
                EventFormClickListener(this, 10).onClick(it)
            }
            binding.addDateButton.setOnClickListener {
                EventFormClickListener(this, 6).onClick(it)
            }
            binding.addLocationBtn.setOnClickListener {
                EventFormClickListener(this, 3).onClick(it)
            }
            binding.currentLocationBtn.setOnClickListener {
                EventFormClickListener(this, 4).onClick(it)
            }
            // The location text and the add-location button both open the same mode 3 action.
            binding.addAreaButton.setOnClickListener {
                EventFormClickListener(this, 3).onClick(it)
            }
            binding.nearbyAreasBtn.setOnClickListener {
                viewModel.showNearbyAreas()
            }
            // Navigation closes the dialog without submitting.
            binding.toolbar.setNavigationOnClickListener { dismiss() }
            binding.imageView.setOnClickListener {
                EventFormClickListener(this, 0).onClick(it)
            }
            binding.addTagButton.setOnClickListener {
                EventFormClickListener(this, 2).onClick(it)
            }
            // The listener is passed directly, so the clicked view reaches mode 7 unchanged.
            binding.selectDateBtn.setOnClickListener(EventFormClickListener(this, 7))
            binding.addLinkButton.setOnClickListener {
                // The link field toggles between shown and hidden; its text is kept while hidden.
                binding.linkInput.isVisible = !binding.linkInput.isVisible
            }
            // The returned Boolean tells the toolbar whether the click was handled. For example,
            // with an empty title and empty content hasContent is false, nothing is submitted and
            // the click is reported as unhandled.
            binding.toolbar.setOnMenuItemClickListener {
                val hasContent =
                    !binding.contentInput.text.isNullOrEmpty() || !binding.titleInput.text.isNullOrEmpty()
                if (hasContent) {
                    // The dialog closes once the submission has succeeded (EventFormUpdater case 7).
                    EventSubmitHandler(this).onMenuItemClick(it)
                }
                hasContent
            }
            // When posting is null, each field is set to null, which leaves it empty for a new
            // posting.
            binding.titleInput.setText(posting?.title)
            binding.contentInput.setText(posting?.content)
            binding.linkInput.setText(posting?.link)
            // A null or empty image URL skips mode 10, so no image is loaded for it.
            posting?.imageURL?.takeIf { it.isNotEmpty() }?.let { EventFormUpdater(this, 10).invoke(it) }
            // Flexbox wraps the tag chips onto several lines and centres each line.
            binding.tagsRecyclerView.layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                justifyContent = JustifyContent.CENTER
                alignItems = AlignItems.CENTER
            }
            binding.tagsRecyclerView.adapter = tagsAdapter
            // The area and the dates share one list, the area first.
            binding.areasRecyclerView.adapter = ConcatAdapter(areasAdapter, datesAdapter)

            // Observers use viewLifecycleOwner, so they stop with the view and never touch the
            // cleared binding.
            viewModel.submitLiveData.observe(viewLifecycleOwner) { imageSource ->
                EventFormUpdater(this, 7).invoke(imageSource)
            }
            viewModel.tagsLiveData.observe(viewLifecycleOwner) { tags ->
                tagsAdapter.submitList(tags)
            }
            viewModel.imageUrlLiveData.observe(viewLifecycleOwner) { imageUrl ->
                binding.imageView.isVisible = imageUrl != null
                binding.removeImageButton.isEnabled = imageUrl != null
                EventFormUpdater(this, 9).invoke(imageUrl)
            }
            viewModel.areaLiveData.observe(viewLifecycleOwner) { areas ->
                EventFormUpdater(this, 1).invoke(areas)
            }
            viewModel.locationLiveData.observe(viewLifecycleOwner) { address ->
                binding.currentLocationBtn.isVisible = address == null
                EventFormUpdater(this, 0).invoke(address)
            }
            viewModel.occurrencesLiveData.observe(viewLifecycleOwner) { occurrences ->
                binding.selectDateBtn.isSelected = occurrences.isNotEmpty()
                EventFormUpdater(this, 8).invoke(occurrences)
            }
            // Returning here skips the throw that only a failed lookup should reach.
            return
        }
        // Each id assignment precedes its lookup, so id names the first missing view; for example,
        // a missing toolbar reports the resource name of R.id.toolbar.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
