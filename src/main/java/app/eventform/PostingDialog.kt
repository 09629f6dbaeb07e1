package app.eventform

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.b0_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.adapter.TagAdapter
import app.concurrency.DispatcherHolder
import app.databinding.FragmentPostingBinding
import app.picker.ImageSourceDialog
import app.ui.observers.InjectableFragment
import app.util.LazyValue
import app.widget.SimpleTextWatcher
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import news.molo.android.core.model.Posting
import work.DispatcherProvider
import x4.h_2

/**
 * Dialog fragment for creating or editing a posting.
 */
class PostingDialog(
    private val posting: Posting? = null,
    private val onDismiss: () -> Unit = {},
) : InjectableFragment(4) {

    private var _binding: FragmentPostingBinding? = null
    // Valid only between onViewCreated and onDestroyView; reading it outside that window throws
    // NullPointerException.
    private val binding get() = _binding!!

    private val viewModel: EventDetailViewModel by viewModels()

    private val nearbyAreasAdapter = LazyValue { PickerAdapter(viewModel) }
    private val selectedAreasAdapter = LazyValue { PickerAdapter(viewModel) }
    private val tagsAdapter = TagAdapter()
    private val contentWatcher = SimpleTextWatcher { viewModel.postContent.value = it.toString() }
    // Registered as a field initializer because activity-result launchers must be registered
    // before the fragment is created.
    private val imagePickerLauncher =
        registerForActivityResult(b0_2(1)) { result -> viewModel.setImage(result) }
    private val areasAdapter = MultiTypeAdapter { viewModel.removeArea(it) }
    private val dispatcher: DispatcherProvider = DispatcherHolder.provider()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding destroyed views while it stays
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up every required view; the id of the first missing one is reported below.
        var id = 2131296322
        // Each id is assigned before its lookup, so a failed lookup jumps out with id still naming
        // that view.
        run bind@{
            // Result discarded; this view only has to exist and is not passed to the binding.
            h_2.k(view, id) as LinearLayout? ?: return@bind
            id = 2131296368
            val addLocationBtn = h_2.k(view, id) as Button? ?: return@bind
            id = 2131296370
            val imageView = h_2.k(view, id) as ImageView? ?: return@bind
            id = 2131296444
            val contentInput = h_2.k(view, id) as TextInputEditText? ?: return@bind
            id = 2131296445
            h_2.k(view, id) as TextInputLayout? ?: return@bind
            id = 2131296461
            val nearbyAreasBtn = h_2.k(view, id) as Button? ?: return@bind
            id = 2131296521
            val areasRecyclerView = h_2.k(view, id) as RecyclerView? ?: return@bind
            id = 2131296622
            h_2.k(view, id) as ImageView? ?: return@bind
            id = 2131296624
            h_2.k(view, id) as ImageView? ?: return@bind
            id = 2131296625
            h_2.k(view, id) as ImageView? ?: return@bind
            id = 2131296666
            val linkInput = h_2.k(view, id) as TextInputEditText? ?: return@bind
            id = 2131296667
            h_2.k(view, id) as TextInputLayout? ?: return@bind
            id = 2131296700
            val addLinkButton = h_2.k(view, id) as TextView? ?: return@bind
            id = 2131296897
            val addImageButton = h_2.k(view, id) as Button? ?: return@bind
            id = 2131296936
            val addTagButton = h_2.k(view, id) as Button? ?: return@bind
            id = 2131296986
            val addDateButton = h_2.k(view, id) as TextView? ?: return@bind
            id = 2131296987
            val selectDateBtn = h_2.k(view, id) as TextView? ?: return@bind
            id = 2131296988
            val addAreaButton = h_2.k(view, id) as TextView? ?: return@bind
            id = 2131297054
            val currentLocationBtn = h_2.k(view, id) as Button? ?: return@bind
            id = 2131297055
            val removeImageButton = h_2.k(view, id) as TextView? ?: return@bind
            id = 2131297056
            val tagsRecyclerView = h_2.k(view, id) as RecyclerView? ?: return@bind
            id = 2131297077
            val titleInput = h_2.k(view, id) as TextInputEditText? ?: return@bind
            id = 2131297078
            h_2.k(view, id) as TextInputLayout? ?: return@bind
            id = 2131297084
            val toolbar = h_2.k(view, id) as MaterialToolbar? ?: return@bind

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            _binding = FragmentPostingBinding(
                view as ConstraintLayout, addLocationBtn, imageView, contentInput,
                nearbyAreasBtn, areasRecyclerView, linkInput, addLinkButton, addImageButton,
                addTagButton, addDateButton, selectDateBtn, addAreaButton, currentLocationBtn,
                removeImageButton, tagsRecyclerView, titleInput, toolbar
            )

            addImageButton.setOnClickListener {
                viewModel.setImageSource(ImageSourceDialog())
            }
            binding.removeImageButton.setOnClickListener {
                viewModel.setImageSource(null)
            }
            binding.addDateButton.setOnClickListener {
                viewModel.addOccurrence()
            }
            binding.addLocationBtn.setOnClickListener {
                viewModel.addMarker()
            }
            binding.currentLocationBtn.setOnClickListener {
                viewModel.addCurrentLocation()
            }
            binding.addAreaButton.setOnClickListener {
                viewModel.showAreaSelectionDialog()
            }
            binding.nearbyAreasBtn.setOnClickListener {
                viewModel.showNearbyAreas()
            }
            binding.toolbar.setNavigationOnClickListener { dismiss() }
            binding.imageView.setOnClickListener {
                imagePickerLauncher.launch("image/*")
            }
            binding.addTagButton.setOnClickListener {
                viewModel.showTagDialog()
            }
            binding.addLinkButton.setOnClickListener {
                // Each tap toggles the link field between shown and hidden.
                binding.linkInput.isVisible = !binding.linkInput.isVisible
            }
            // Submits and closes only when the title or content has text; whitespace counts.
            // Returning false with both empty leaves the dialog open and submits nothing.
            binding.toolbar.setOnMenuItemClickListener {
                val hasContent =
                    !binding.contentInput.text.isNullOrEmpty() || !binding.titleInput.text.isNullOrEmpty()
                if (hasContent) {
                    viewModel.submitEvent()
                    dismiss()
                }
                hasContent
            }
            // With no posting, setText(null) leaves the fields empty, which is the create case.
            binding.titleInput.setText(posting?.title)
            binding.contentInput.setText(posting?.content)
            binding.linkInput.setText(posting?.link)
            // Tags wrap onto centered rows instead of a single scrolling line.
            binding.tagsRecyclerView.layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                justifyContent = JustifyContent.CENTER
                e1(2)
                z0()
            }
            binding.tagsRecyclerView.adapter = tagsAdapter
            binding.areasRecyclerView.adapter = areasAdapter

            // Observers are tied to viewLifecycleOwner so they stop at onDestroyView, before the
            // binding is cleared.
            viewModel.imageSourceLiveData.observe(viewLifecycleOwner) { imageSource ->
                imageSource?.show(childFragmentManager, null)
            }
            viewModel.tagsLiveData.observe(viewLifecycleOwner) { tags ->
                tagsAdapter.submitList(tags)
            }
            // The image and its remove button follow whether an image URL is set.
            viewModel.imageUrlLiveData.observe(viewLifecycleOwner) { imageUrl ->
                binding.imageView.isVisible = imageUrl != null
                binding.removeImageButton.isEnabled = imageUrl != null
            }
            viewModel.occurrenceLiveData.observe(viewLifecycleOwner) { occurrence ->
                binding.selectDateBtn.text = occurrence
            }
            // The current-location button is hidden once an address is known and shown again when
            // it is cleared.
            viewModel.locationLiveData.observe(viewLifecycleOwner) { address ->
                binding.currentLocationBtn.isVisible = address == null
            }
            // Selection state marks that at least one date has been added.
            viewModel.occurrencesLiveData.observe(viewLifecycleOwner) { occurrences ->
                binding.selectDateBtn.isSelected = occurrences.isNotEmpty()
            }
            // Reached only when every view was found; skips the throw below.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
