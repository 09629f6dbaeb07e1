/*
 * Builds the posting form: it binds the view, fills the title, content and link fields from the
 * given posting, and connects buttons to the photo picker, the area selection and the tag
 * selection. Data flows one way. Picked tags go into the view model's subjects, and the view
 * model's LiveData, observed with the view lifecycle, redraws the tag chips, the tag subtitle, the
 * image and the content text. The binding exists only between onViewCreated and onDestroyView, so
 * every binding!! call needs the view to be alive. The tag selection fragment is built on first
 * use and reused afterwards.
 */
package app.article.edit

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.fragment.app.DialogFragment
import app.data.remote.ActionRunner
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.adapter.PrismChipAdapter
import app.adapter.TagAdapter
import app.databinding.ArticleEditBinding
import delegates.DispatcherHolder
import app.picker.ImageSourceDialog
import app.tagfilter.PreselectedTagsHolder
import app.tagfilter.TagSelectionFragment
import app.ui.observers.InjectableFragment
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import news.molo.android.core.model.ContentCategory
import news.molo.android.core.model.Posting
import news.molo.android.core.model.Tag

/**
 * Dialog for creating or editing a posting.
 *
 * Shows title, content and link inputs prefilled from the given posting.
 * Supports optional image attachment via ImageSourceDialog.
 * Tag selection opens TagSelectionFragment as a child dialog.
 */
class PostingFormDialog(
    private val posting: Posting? = null,
    val onDismiss: () -> Unit = {},
) : InjectableFragment(5) {

    // Set first in onViewCreated and cleared in onDestroyView; any binding!! access outside that
    // window throws a NullPointerException.
    var binding: ArticleEditBinding? = null
    // Created by the first openTagsFilter call and kept, so later openings reuse the same fragment
    // and skip building new arguments.
    private lateinit var tagsFilterFragment: TagSelectionFragment

    // Scoped to this fragment, so the form state outlives view recreation but not the fragment
    // itself.
    val viewModel: PostingFormViewModel by viewModels()

    val chipAdapter by lazy { PrismChipAdapter() }

    // The chips only display tags; the click callback does nothing.
    private val tagAdapter = TagAdapter(0) { }

    // The typed image source goes to the view model (ArticleEditStateObserver kind 2).
    val filterOpener = ImageSourceDialog(ArticleEditStateObserver(this, 2))

    /** The photo picker; the picked image goes to ArticleEditMenuListener, which shows it. */
    val photoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ArticleEditMenuListener(this))

    /** The area selection, seeded with the areas picked so far (built by ActionRunner kind 8). */
    val areaSelectionDialog = lazy { ActionRunner(this, 8)() as DialogFragment }

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismiss()
    }

    val loadingDialog by DispatcherHolder.progressDialog()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped after the view is gone to
        // avoid holding destroyed views.
        binding = null
    }

    // The binding must be assigned before the following lines, which all read it through
    // binding!!.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ArticleEditBinding.bind(view).apply {
            // The button and the text both open the same area selection; the tag and image
            // controls below are paired the same way.
            openAreasFilterButton.setOnClickListener { openAreaSelection() }
            areasTextView.setOnClickListener { openAreaSelection() }
            tagsSubtitleTextView.setOnClickListener { openTagsFilter() }
            openTagsFilterButton.setOnClickListener { openTagsFilter() }
            saveButton.setOnClickListener { onSave() }
            toolbar.setNavigationOnClickListener { dismiss() }
            imageView.setOnClickListener { pickImageSource() }
            addImageButton.setOnClickListener { pickImageSource() }

            toolbar.setOnMenuItemClickListener(ArticleEditMenuListener(this@PostingFormDialog))

            imageSourceTextView.setOnClickListener { pickImageSource() }
        }

        // The flexbox manager wraps tag chips onto several centred rows instead of one scrolling
        // line.
        val flexboxLayoutManager = FlexboxLayoutManager(binding!!.root.context).apply {
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }

        binding!!.tagRecyclerView.let { recyclerView ->
            recyclerView.layoutManager = flexboxLayoutManager
            recyclerView.adapter = tagAdapter
        }

        // With no posting these receive null, which leaves the fields empty; restored user input
        // is applied after onViewCreated, so it is not overwritten.
        binding!!.titleTextInput.setText(posting?.title)
        binding!!.contentTextInput.setText(posting?.content)
        binding!!.linkTextInput.setText(posting?.link)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and the
        // observers are added again on the next onViewCreated without piling up.
        viewModel.saveStateLiveData.observe(viewLifecycleOwner) { ArticleEditStateObserver(this, 3)(it) }
        // Each new tag list from the view model updates the subtitle text and the chip list
        // together, so the two stay in sync.
        viewModel.selectedTagsLiveData.observe(viewLifecycleOwner) { tagsChanged(it); tagAdapter.submitList(it as List<Tag>) }
        viewModel.imageSourceLiveData.observe(viewLifecycleOwner) { ArticleEditStateObserver(this, 7)(it) }
        viewModel.areasLiveData.observe(viewLifecycleOwner) { ArticleEditStateObserver(this, 6)(it) }

        viewModel.imageUrlLiveData.observe(viewLifecycleOwner) { imageUrlChanged(it) }
        viewModel.contentLiveData.observe(viewLifecycleOwner) { contentChanged(it) }
    }

    private fun pickImageSource() {
        // ImageOnly limits the system picker to images; the result arrives through the photoPicker
        // callback.
        photoPicker.launch(PickVisualMediaRequest(ImageOnly))
    }

    private fun openAreaSelection() {
        // Lazy, so the area dialog is built on the first open and the same instance is shown again
        // later.
        areaSelectionDialog.value.show(childFragmentManager, null)
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        onSave()
        return true
    }

    private fun onSave() {
        onDismiss()
    }

    fun openTagsFilter() {
        // Read at call time; only the first call puts them into the fragment's arguments, so edits
        // made after that do not reach the tag selection.
        val currentTitle = binding!!.titleTextInput.text.toString()
        val currentContent = binding!!.contentTextInput.text.toString()

        if (this::tagsFilterFragment.isInitialized) {
            tagsFilterFragment.showNow(childFragmentManager, null)
            // showNow commits at once, so the fragment is attached before the current tag ids are
            // applied to it.
            tagsFilterFragment.selectTags(viewModel.getSelectedTagIds())
            return
        }

        // Chosen tags go into the view model's BehaviorSubject, which posts them to
        // selectedTagsLiveData and so back to the observer in onViewCreated.
        tagsFilterFragment = TagSelectionFragment { selectedTags ->
            viewModel.selectedTagsState.onNext(selectedTags)
        }.apply {
            // Passes the current title and content together with the selected tag ids, and asks
            // the selection to respect its maximum count.
            arguments = bundleOf(
                "contentCategory" to ContentCategory.Article(currentTitle, currentContent),
                "preselectedTags" to PreselectedTagsHolder(this@PostingFormDialog.viewModel.getSelectedTagIds()),
                "respectMaxAmount" to true,
            )
        }

        // Without title or content no preselection can be made, so warn before continuing.
        val noContent = currentTitle.isEmpty() || currentContent.isEmpty()
        // For example, a title of "x" with empty content triggers the warning. The fragment is
        // already stored by this point, so even after cancelling, the next open goes straight to
        // it without a warning.
        if (noContent) {
            AlertDialog.Builder(requireContext())
                .setTitle("Achtung")
                .setMessage("Du hast keinen Text oder Inhalt angegeben. Beim ersten Öffnen der Themen-Auswahl werden basierend auf deinem Inhalt Vorauswahlen getroffen. Solltest du jetzt fortfahren, wird es keine Vorauswahl geben.")
                .setPositiveButton("Weiter") { _, _ ->
                    tagsFilterFragment.showNow(childFragmentManager, null)
                    // Continuing applies the current selection, just as a direct open does.
                    tagsFilterFragment.selectTags(viewModel.getSelectedTagIds())
                }
                .setNegativeButton("Abbrechen", null)
                .show()
            return
        }

        tagsFilterFragment.showNow(childFragmentManager, null)

        // Apply current selection if any
        tagsFilterFragment.selectTags(viewModel.getSelectedTagIds())
    }

    private fun handleImageSelected(uri: Uri?) {
        uri?.let { viewModel.imageSourceState.onNext(it.toString()) }
    }

    private fun areasChanged(areas: Any?) {
        binding!!.areasTextView.text = if (areas is List<*> && areas.isNotEmpty()) {
            areas.joinToString()
        } else {
            "-"
        }
    }

    private fun tagsChanged(tags: Any?) {
        // Any value that is not a non-empty list shows "-"; tags named A and B give "A, B", the
        // default joinToString separator.
        binding!!.tagsSubtitleTextView.text = if (tags is List<*> && tags.isNotEmpty()) {
            tags.joinToString { (it as Tag).name }
        } else {
            "-"
        }
    }

    private fun imageSourceChanged(imageSource: Any?) {
        imageSource?.let {
            binding!!.imageSourceTextView.text = it.toString()
        }
    }

    private fun imageUrlChanged(imageUrl: Any?) {
        imageUrl?.let {
            // Glide.with(this) ties the load to this fragment's lifecycle; nulls are skipped, so a
            // missing URL leaves the current image in place.
            Glide.with(this).load(it.toString()).into(binding!!.imageView)
        }
    }

    private fun contentChanged(content: Any?) {
        // A null content gives a null text, which shows as empty.
        binding!!.contentSubtitleTextView.text = content?.toString()
    }
}
