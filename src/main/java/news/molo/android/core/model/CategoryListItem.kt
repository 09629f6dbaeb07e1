/*
 * Base for list entries that carry a view type, such as CATEGORY_ITEM (0).
 */
package news.molo.android.core.model

sealed class CategoryListItem(
    val viewType: Int,
) {


    companion object {
        const val CATEGORY_ITEM = 0
    }

}
