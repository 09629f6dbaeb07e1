/*
 * Sealed base for tag grid entries, each carrying an integer view type.
 */
package news.molo.android.core.model

sealed class TagGridItem(val viewType: Int) {

    companion object {
        const val TAG_ITEM = 0
    }
}
