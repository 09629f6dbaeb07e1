package app.eventform

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.MultiTypeAdapter
import app.adapter.TagAdapter
import app.databinding.FragmentPostingBinding
import app.location.EventLocationFragment
import app.picker.ImageSourceDialog
import app.tagfilter.TagSelectionFragment
import app.ui.observers.InjectableFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import delegates.DispatcherHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.Area
import news.molo.android.core.model.Posting

/**
 * Dialog fragment for creating or editing a posting.
 */
class PostingDialog(
    private val posting: Posting? = null,
    val onDismiss: () -> Unit = {},
) : InjectableFragment(4) {

    /**
     * Valid only between onViewCreated and onDestroyView; the helpers read it with binding!!.
     */
    var binding: FragmentPostingBinding? = null

    val viewModel: EventDetailViewModel by viewModels()

    // Tapping a chosen tag reopens the tag picker.
    val tagsAdapter = TagAdapter(0) { EventFormClickListener(this, 2).onClick(null) }
    /** The event's dates; deleting one goes to EventFormUpdater case 6. */
    val adapter = MultiTypeAdapter(EventFormUpdater(this, 6))
    val areasAdapter = MultiTypeAdapter { area: Area -> viewModel.removeArea(area) }
    val loadingDialog by DispatcherHolder.progressDialog()
    /** Asks for the picked photo's source; the answer goes to EventFormUpdater case 5. */
    val dateRangePicker = ImageSourceDialog(EventFormUpdater(this, 5))
    val tagSelectionFragment = lazy { PickerProvider(this, 0).invoke() as TagSelectionFragment }
    val locationFragment = lazy { PickerProvider(this, 1).invoke() as EventLocationFragment }
    // Registered as a field initializer because activity-result launchers must be registered
    // before the fragment is created.
    val imagePickerLauncher = registerForActivityResult(PickVisualMedia(), EventSubmitHandler(this))
    /** The form's subscriptions to the view model, held while the view exists. */
    val viewDisposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
        // Dropping the binding here keeps the fragment from holding destroyed views while it stays
        // alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up every required view; the id of the first missing one is reported below.
        var id = 2131296322
        // Each id is assigned before its lookup, so a failed lookup jumps out with id still naming
        // that view.
        run bind@{
            // Result discarded; this view only has to exist and is not passed to the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = 2131296368
            val addLocationBtn = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = 2131296370
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = 2131296444
            val contentInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@bind
            id = 2131296445
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@bind
            id = 2131296461
            val nearbyAreasBtn = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = 2131296521
            val areasRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = 2131296622
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = 2131296624
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = 2131296625
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = 2131296666
            val linkInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@bind
            id = 2131296667
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@bind
            id = 2131296700
            val addLinkButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = 2131296897
            val addImageButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = 2131296936
            val addTagButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = 2131296986
            val addDateButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = 2131296987
            val selectDateBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = 2131296988
            val addAreaButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = 2131297054
            val currentLocationBtn = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = 2131297055
            val removeImageButton = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = 2131297056
            val tagsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = 2131297077
            val titleInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@bind
            id = 2131297078
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@bind
            id = 2131297084
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@bind

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            binding = FragmentPostingBinding(
                view as ConstraintLayout, addLocationBtn, imageView, contentInput,
                nearbyAreasBtn, areasRecyclerView, linkInput, addLinkButton, addImageButton,
                addTagButton, addDateButton, selectDateBtn, addAreaButton, currentLocationBtn,
                removeImageButton, tagsRecyclerView, titleInput, toolbar
            )

            imageView.setOnClickListener(EventFormClickListener(this, 0))
            addLinkButton.setOnClickListener(EventFormClickListener(this, 1))
            addTagButton.setOnClickListener(EventFormClickListener(this, 2))
            addLocationBtn.setOnClickListener(EventFormClickListener(this, 3))
            currentLocationBtn.setOnClickListener(EventFormClickListener(this, 4))
            addAreaButton.setOnClickListener(EventFormClickListener(this, 5))
            addDateButton.setOnClickListener(EventFormClickListener(this, 6))
            selectDateBtn.setOnClickListener(EventFormClickListener(this, 7))
            toolbar.setNavigationOnClickListener(EventFormClickListener(this, 8))
            addImageButton.setOnClickListener(EventFormClickListener(this, 9))
            removeImageButton.setOnClickListener(EventFormClickListener(this, 10))
            // The area is looked up again around the chosen location.
            nearbyAreasBtn.setOnClickListener {
                viewModel.locationSubject.value?.let {
                    viewModel.loadEventsNear(it.latLng.latitude.toString(), it.latLng.longitude.toString())
                }
            }
            toolbar.setOnMenuItemClickListener(EventSubmitHandler(this))

            // With no posting, setText(null) leaves the fields empty, which is the create case.
            titleInput.setText(posting?.title)
            contentInput.setText(posting?.content)
            linkInput.setText(posting?.link)
            posting?.imageURL?.takeIf { it.isNotEmpty() }?.let { EventFormUpdater(this, 10).invoke(it) }
            // Tags wrap onto centered rows instead of a single scrolling line.
            tagsRecyclerView.layoutManager = FlexboxLayoutManager(view.context).apply {
                justifyContent = JustifyContent.CENTER
            }
            tagsRecyclerView.adapter = tagsAdapter
            // The area and the dates share one list, the area first.
            areasRecyclerView.adapter = ConcatAdapter(areasAdapter, adapter)

            // Each entered value is shown by its EventFormUpdater case while the view exists.
            viewModel.locationSubject.hide().subscribe(EventFormUpdater(this, 0)).addTo(viewDisposables)
            viewModel.areaSubject.hide().subscribe(EventFormUpdater(this, 1)).addTo(viewDisposables)
            viewModel.tagsSubject.hide().subscribe { tagsAdapter.submitList(it) }.addTo(viewDisposables)
            viewModel.occurrencesSubject.hide().subscribe(EventFormUpdater(this, 8)).addTo(viewDisposables)
            viewModel.imageUrlSubject.hide().subscribe(EventFormUpdater(this, 9)).addTo(viewDisposables)
            viewModel.imageSourceState.hide().subscribe(EventFormUpdater(this, 7)).addTo(viewDisposables)
            // Reached only when every view was found; skips the throw below.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
