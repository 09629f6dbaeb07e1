/*
 * Dispatches the bookmarks screen's UI events and paging updates by kind. Article clicks navigate
 * to the detail screen with the article id. Remove clicks go to the view model. Emitted PagingData
 * goes to the owner's adapter, tied to the fragment lifecycle, and load-state changes toggle the
 * empty view.
 */
package bookmarks

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import news.molo.android.R
import news.molo.android.core.model.Article

// Callbacks of BookmarkedArticlesFragment: 0 = open article, 1 = remove bookmark, 2 = submit paging data,
// 3 + 4 = load state listeners, otherwise = reload request from the article screen
class BookmarksFragmentCallback(
    private val owner: BookmarkedArticlesFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { val article = value as Article
                owner.findNavController().navigate(R.id.action_navigate_to_article_detail, Bundle().apply { putInt("articleId", article.id) })
            }
            // The payload is a pair whose first element is the article; the second element is not
            // used.
            1 -> { val pair = value as Pair<*, *>
                val article = pair.first as Article
                owner.viewModel.removeBookmark(article)
            }
            2 -> { @Suppress("UNCHECKED_CAST") val state = value as PagingData<Article>
                owner.adapter.submitData(owner.lifecycle, state)
            }
            3 -> { val state = value as CombinedLoadStates
                // The empty view shows only when a refresh has finished and the adapter holds no
                // items, so it stays hidden while a refresh is running.
                val isEmpty = owner.adapter.itemCount == 0 && (state.refresh is LoadState.NotLoading)
                // binding is nullable; when it is null, the visibility update is skipped.
                owner.binding?.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
            4 -> { val state = value as CombinedLoadStates
                // This listener only acts once appending has reached the end; before that,
                // visibility is left as it was.
                if (state.append.endOfPaginationReached) {
                    owner.binding?.emptyView?.visibility = if (owner.adapter.itemCount < 1) View.VISIBLE else View.GONE
                }
            }
            else -> { val shouldReload = value as Boolean
                if (shouldReload) {
                    owner.viewModel.loadBookmarks()
                }
            }
        }
    }
}
