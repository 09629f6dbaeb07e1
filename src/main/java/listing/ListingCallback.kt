/*
 * Serves EventFragment as one callback for two jobs, chosen by mode when the callback is built.
 */
package listing

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingData
import adapters.ItemFeedAdapter
import eventlist.EventFragment
import news.molo.android.R
import news.molo.android.core.model.Article

/** Mode 0 opens the tapped article; any other mode submits page data to the list. */
class ListingCallback(val fragment: EventFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not an Article throws ClassCastException.
                val article = value as Article
                // The article id goes into the bundle under articleId; with null navigation
                // options, the action's own options apply.
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_navigate_to_article_detail,
                    Bundle().apply { putInt("articleId", article.id) },
                    null
                )
            }
            else -> {
                // The adapter must be an ItemFeedAdapter; submitData stops collecting this page
                // data once the fragment's lifecycle is destroyed.
                @Suppress("UNCHECKED_CAST")
                (fragment.adapter as ItemFeedAdapter).submitData(fragment.lifecycle, value as PagingData<Article>)
            }
        }
    }
}
