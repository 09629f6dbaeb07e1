package app.tagfilter

import app.tags.TagListMapper
import news.molo.android.core.model.Tag

class TagSelectionMapper(
    val viewModel: TagFilterViewModel,
    val kind: Int,
) : A4.b_2<Any, Any> {
    /**
     * Kind 0 marks preselected tags as selected; any other kind reloads every tag and hands
     * TagListMapper the given ids plus the preselected ones, duplicates removed.
     */
    override fun apply(items: Any): Any {
        when (kind) {
            0 -> {
                val list = items as List<Tag>
                return list.map { tag ->
                    if (viewModel.preselectedTags.tagIds.contains(tag.id)) {
                        tag.copy(selected = true)
                    } else {
                        tag
                    }
                }
            }
        }
        return kotlin.run {
            val list = items as List<Tag>
            val ids = list.map { it.id }
            val union = (ids as Collection<Int?>).union(viewModel.preselectedTags.tagIds).toSet()
            viewModel.categoryRepository.loadTags().i(TagListMapper(union, 4))
        }
    }
}
