/*
 * Serves as every callback TagsFragment hands out, with kind fixed per instance. A tag click
 * updates the view model's selected-id relay and tag list relay. A reload subscribes to the
 * category repository's tags. A published list fills the adapter, and the select-all flag updates
 * the button. The list and button kinds use the fragment's binding, so they must run only while
 * the fragment's view exists.
 */
package app.tags.ui

import news.molo.android.R
import android.view.View
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Tag

/**
 * kind picks the behavior: 0 toggles a clicked tag, 1 reloads tags, 2 shows a list, and any
 * other value sets the select-all button.
 */
class TagsFragmentCallback(
    val owner: TagsFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                val tag = value as Tag
                val viewModel = this.owner.viewModel.value

                val tagsState = viewModel.tagsState
                // If no tag list has been published yet, the click changes nothing, not even the
                // id set.
                val tags = tagsState.getValue() as List<Tag>?
                if (tags != null) {
                    val selectedIdsState = viewModel.selectedIdsState
                    // The set is copied before it is edited, so the published set is a new object
                    // and a null set starts out empty.
                    val selectedIds = selectedIdsState.getValue() as Set<Int>?
                    val mutableSelected = (if (selectedIds != null) selectedIds else emptySet()).toMutableSet()

                    // The toggle follows the clicked tag's own flag, not whether its id is already
                    // in the set.
                    if (!tag.isSelected) {
                        // Clicking unselected tag 5 while the ids are {2}, for example, publishes
                        // {2, 5} and then the list with tag 5 selected.
                        mutableSelected.add(tag.id)
                    } else {
                        // Removing an id that is absent leaves the set unchanged.
                        mutableSelected.remove(tag.id)
                    }
                    // The id set is published before the list, and that starts the debounced
                    // upload in the view model.
                    selectedIdsState.accept(mutableSelected)

                    // The relay gets a new list rather than the edited old one, and every entry
                    // with the clicked id is flipped.
                    val newTags = ArrayList<Tag>(tags.size)
                    val iterator = tags.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        var itemTag = item as Tag
                        if (itemTag.id == tag.id) {
                            // copy keeps every other field of the tag.
                            itemTag = itemTag.copy(isSelected = !itemTag.isSelected)
                        }
                        newTags.add(itemTag)
                    }
                    tagsState.accept(newTags)
                }
                return Unit
            }
            1 -> {
                val locationId = value as String
                val viewModel = this.owner.viewModel.value
                val categoryRepository = viewModel.categoryRepository
                val source = categoryRepository.loadTags()
                // A failed load publishes an empty list, and a successful one merges its selected
                // ids into the set.
                val onError = TagsViewModelCallback(viewModel, 2)
                val onNext = TagsViewModelCallback(viewModel, 3)
                // Added to the view model's disposables, so onCleared ends it.
                source.subscribeBy(onError = onError, onNext = onNext).addTo(viewModel.disposables)
                return Unit
            }
            2 -> {
                val tags = value as List<Tag>
                // The !! throws NullPointerException when the binding is gone, that is, after the
                // view has been destroyed.
                val binding = this.owner.binding!!
                // An empty list hides the button.
                val isVisible = !tags.isEmpty()
                binding.selectAllButton.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
                this.owner.tagAdapter.submitList(tags)
                return Unit
            }
            else -> {
                // The value must be a Boolean, or the cast throws.
                val isAllSelected = value as Boolean
                val binding = this.owner.binding!!
                // The selected state and the label change together: true selects the button and
                // shows the deselect-all text, and false does the opposite.
                binding.selectAllButton.setSelected(isAllSelected)
                val label = if (isAllSelected) R.string.tags_deselect_all else R.string.tags_select_all
                binding.selectAllButton.setText(label)
                return Unit
            }
        }
    }
}
