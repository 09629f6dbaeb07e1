/*
 * An Rx mapping step applied to a loaded tag list that returns a new list with the matching tags
 * marked selected.
 */
package app.tags

import app.tagfilter.TagFilterViewModel
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Tag

/**
 * Marks the tags of a loaded list as selected. Kind 4: [source] is the set of ids to select;
 * kind 5: [source] is the tag filter view model, whose preselected ids are selected.
 */
class TagListMapper(val source: Any, val kind: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(items: Any): Any {
        val ids: Collection<Int?> = when (kind) {
            4 -> source as Collection<Int?>
            else -> (source as TagFilterViewModel).preselectedTags.tags
        }
        // Tags whose id is absent keep their own flag. With ids {2} on tags 1 and 2, for example,
        // only tag 2 is newly selected, and tag 1 stays as it was loaded.
        return (items as List<Tag>).map { tag -> if (ids.contains(tag.id)) tag.copy(isSelected = true) else tag }
    }
}
