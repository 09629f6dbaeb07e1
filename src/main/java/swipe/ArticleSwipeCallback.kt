/*
 * Turns a left or right swipe on a feed card into an (article, direction) pair for onSwiped; the
 * drag directions are 0, so cards cannot be reordered.
 */
package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ArticleAdapter
import news.molo.android.core.model.Article

/**
 * Swipe on a feed card: reports (article, direction) to onSwiped. START (16) archives, END
 * bookmarks (see NewsFeedObserver).
 */
class ArticleSwipeCallback(
    val adapter: ArticleAdapter,
    val onSwiped: (Pair<Article, Int>) -> Any?,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Looks the row up by its position in this adapter; the cast throws if the row does not
        // hold an Article.
        val item = adapter.peek(viewHolder.bindingAdapterPosition) as Article
        onSwiped.invoke(Pair(item, direction))
    }
}
