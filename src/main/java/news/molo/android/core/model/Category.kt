/*
 * Holds one category's fields, and converts a category from the network API model into this form.
 */
package news.molo.android.core.model

import news.molo.api.network.model.Category as ApiCategory

data class Category(
    val id: Int,
    val name: String,
    val title: String,
    val description: String,
    val rank: Int,
    val filterBySource: Boolean,
    var tags: List<Tag>,
) {
    /**
     * Throws if the API id is null. A null description becomes empty and null tags become an empty
     * list. filterBySource always starts false.
     */
    constructor(apiCategory: ApiCategory) : this(
        id = apiCategory.id!!,
        name = apiCategory.name,
        title = apiCategory.title,
        description = apiCategory.description ?: "",
        rank = apiCategory.rank.toInt(),
        filterBySource = false,
        tags = apiCategory.tags?.map { Tag(it) } ?: emptyList(),
    )
}
