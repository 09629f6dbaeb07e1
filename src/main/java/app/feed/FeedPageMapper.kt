/*
 * Turns a bookmark-style API response into a Paging Page, choosing by kind. Kind 0 gives articles,
 * 1 gives articles marked bookmarked, and any other value gives events marked bookmarked. Every
 * page has no previous key, and the next key is pageIndex + 1 unless the page is empty.
 */
package app.feed

import androidx.paging.PagingSource.LoadResult.Page
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListType
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListType
import news.molo.api.network.model.PaginatedArticleBookmarkedArchived
import news.molo.api.network.model.PaginatedEventRetrieve

class FeedPageMapper(val pageIndex: Int, val kind: Int) : Function<Any, Any> {

    /**
     * A response of the wrong type for kind throws ClassCastException here, and inside an Rx map
     * that becomes a stream error.
     */
    override fun apply(t: Any): Any = when (kind) {
        0 -> {
            val paginated = t as PaginatedArticleBookmarkedArchived
            val data = paginated.results.map { Article(it, ArticleListType.NEWS_FEED) }
            // An empty page ends the list, as in PageResultMapper.
            Page(data, null, if (data.isEmpty()) null else pageIndex + 1)
        }

        1 -> {
            val paginated = t as PaginatedArticleBookmarkedArchived
            val data = paginated.results.map { Article(it, ArticleListType.NEWS_FEED).apply { bookmarked = true } }
            Page(data, null, if (data.isEmpty()) null else pageIndex + 1)
        }

        else -> {
            val paginated = t as PaginatedEventRetrieve
            val data = paginated.results.map { Event(it, EventListType.EVENT_FEED).apply { bookmarked = true } }
            Page(data, null, if (data.isEmpty()) null else pageIndex + 1)
        }
    }
}
