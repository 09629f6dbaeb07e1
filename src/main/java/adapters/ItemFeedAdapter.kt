/*
 * Feeds paged articles into a RecyclerView. Each row is an ArticleRowHolder inflated from
 * ArticleRowBinding, and binding hands the image, title, date and click handling to the holder's
 * bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.adapter.ArticleRowHolder
import app.adapter.ItemDiffCallback
import databinding.ArticleRowBinding
import news.molo.android.core.model.Article

/** Paged articles as simple rows; a click hands the row's article to [onArticleClick]. */
class ItemFeedAdapter(
    private val onArticleClick: (Article) -> Any?
) : PagingDataAdapter<Article, ArticleRowHolder>(ItemDiffCallback<Article>(1)) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. viewType is ignored
     * because there is only one row kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleRowHolder(ArticleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ArticleRowHolder, position: Int) {
        // A placeholder (null) item leaves the row as it was.
        val article = getItem(position) ?: return
        // The click callback is bound again on every bind, so a recycled row reports its current
        // article.
        holder.bind(article, onArticleClick)
    }
}
