/*
 * Handles a click on a posting card by building a two-entry popup menu on the card's delete
 * button. Each choice is routed to its callback along with the posting this listener was created
 * for.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.posting.PostingFragmentCallback
import news.molo.android.R
import news.molo.android.core.model.Posting

/**
 * Opens a menu on the posting card's delete button: "edit" hands the posting to
 * [onPostingClicked], "delete" to [onDeletePost].
 */
class DeletePostClickListener(
    private val holder: PostingHolder,
    private val onDeletePost: PostingFragmentCallback,
    private val posting: Posting,
    private val onPostingClicked: PostingFragmentCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The menu is anchored on the holder's delete button, not on the clicked view v. A new
        // menu is built on every click.
        val popup = PopupMenu(v.context, holder.binding.deleteButton)
        popup.menu.add(R.string.posting_edit).setOnMenuItemClickListener {
            onPostingClicked.invoke(posting)
            // Returning true marks the menu item as handled.
            true
        }
        popup.menu.add(R.string.posting_delete).setOnMenuItemClickListener {
            onDeletePost.invoke(posting)
            true
        }
        popup.show()
    }
}
