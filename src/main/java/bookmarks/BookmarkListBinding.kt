/*
 * Wraps the bookmark list layout as a ViewBinding built from a view that is already inflated.
 */
package bookmarks

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import news.molo.android.R

/** View binding of layout fragment_bookmark_list (bookmarked articles tab). */
class BookmarkListBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val emptyView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * bind casts the view to ConstraintLayout and throws ClassCastException for any other
         * root. A missing list or empty-text ID makes findViewById return null, which the non-null
         * constructor parameters reject with NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): BookmarkListBinding = BookmarkListBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.bookmark_list),
            view.findViewById(R.id.bookmark_list_empty),
        )
    }
}
