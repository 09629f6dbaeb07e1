/*
 * Maps a tag list for TagFilterViewModel. Kind 0 returns the list with each preselected tag copied
 * as selected, and any other kind returns a loadTags() stream mapped with the merged id set.
 */
package app.tagfilter

import app.tags.TagListMapper
import news.molo.android.core.model.Tag

class TagSelectionMapper(
    val viewModel: TagFilterViewModel,
    val kind: Int,
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(items: Any): Any {
        when (kind) {
            0 -> {
                val list = items as List<Tag>
                return list.map { tag ->
                    if (viewModel.preselectedTags.tags.contains(tag.id)) {
                        tag.copy(isSelected = true)
                    } else {
                        tag
                    }
                }
            }
        }
        return kotlin.run {
            val list = items as List<Tag>
            val ids = list.map { it.id }
            // For example, ids [1, 2] and preselected [2, 5] give the set {1, 2, 5}, with no
            // duplicates.
            val union = (ids as Collection<Int?>).union(viewModel.preselectedTags.tags).toSet()
            viewModel.categoryRepository.loadTags().map(TagListMapper(union, 4))
        }
    }
}
