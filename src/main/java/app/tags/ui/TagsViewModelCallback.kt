/*
 * Callbacks of TagsViewModel's subscriptions, with kind fixed per instance. Two of them log the
 * outcome of the selection upload under the view model's class name. One replaces the tag list
 * with an empty list after a failed load. The rest merge a loaded list's selected ids into the id
 * relay and then publish the list.
 */
package app.tags.ui

import android.util.Log
import news.molo.android.core.model.Tag

/**
 * kind 0 and 1 log the upload result, 2 handles a failed load and other values handle loaded
 * tags.
 */
class TagsViewModelCallback(
    val viewModel: TagsViewModel,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                Log.d(TagsViewModel::class.java.getName(), "Failed to update tags selection")
            }
            1 -> {
                Log.d(TagsViewModel::class.java.getName(), "Updated tags selection")
            }
            2 -> {
                viewModel.tagsState.accept(emptyList())
            }
            else -> {
                val tags = value as List<Tag>
                val selectedIdsState = viewModel.selectedIdsState
                // A null id set counts as empty, and the copy made below is what gets published.
                val selectedIds = selectedIdsState.value
                val mutableSelected = (if (selectedIds != null) selectedIds else emptySet()).toMutableSet()

                val filteredTags = ArrayList<Tag>()
                val iterator = tags.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val tag = item as Tag
                    // Only tags that were loaded as selected add ids.
                    if (tag.isSelected) {
                        filteredTags.add(tag)
                    }
                }

                val mappedIds = ArrayList<Int>(filteredTags.size)
                val tagIterator = filteredTags.iterator()
                while (tagIterator.hasNext()) {
                    val element = tagIterator.next()
                    val tag = element as Tag
                    mappedIds.add(tag.id)
                }

                // For example, a set of {1} and a list with tags 1 and 4 selected and tag 2 not
                // selected gives {1, 4}.
                val setIds = mappedIds.toSet()
                // Ids are only added here, so a tag loaded as unselected keeps an id that is
                // already in the set.
                mutableSelected.addAll(setIds)
                // Publishing the set also schedules an upload two seconds later.
                selectedIdsState.accept(mutableSelected)
                // The list is published after the set, so observers of the list find the merged
                // ids already in place.
                viewModel.tagsState.accept(tags)
            }
        }
    }
}
