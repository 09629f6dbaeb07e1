/*
 * Turns one API response into a forward-only Paging Page for the paging sources, picking the
 * expected response type by kind. Kinds 0 and 1 read articles-list responses the same way, 2 reads
 * events, 3 passes an already converted list through, and any other value reads paginated
 * articles. The sources turn the next key back into an offset of (key - 1) * 10 + 1, so key 5
 * gives offset 41.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult.Page
import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListType
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListType
import news.molo.api.network.model.PaginatedArticleRetrieve
import news.molo.api.network.model.PaginatedEventRetrieve
import news.molo.api.network.model.ArticlesList200Response

class PageResultMapper(val pageIndex: Int, val params: LoadParams<Int>, val kind: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (kind) {
        0 -> {
            val paginated = t as ArticlesList200Response
            val data = paginated.results.map { Article(it, ArticleListType.NEWS_FEED) }
            val result = paginated.results
            // Integer division: params.loadSize = 25 with pageIndex 3 gives 25 / 10 + 3 = 5; an empty
            // result gives null instead.
            val key = if (result.isEmpty()) null else params.loadSize / 10 + pageIndex
            // The previous key is always null, so the list only loads forward.
            Page(data, null, key)
        }

        1 -> {
            val paginated = t as ArticlesList200Response
            val data = paginated.results.map { Article(it, ArticleListType.NEWS_FEED) }
            val result = paginated.results
            val key = if (result.isEmpty()) null else params.loadSize / 10 + pageIndex
            Page(data, null, key)
        }

        2 -> {
            val paginated = t as PaginatedEventRetrieve
            val data = paginated.results.map { Event(it, EventListType.EVENT_FEED) }
            val result = paginated.results
            val key = if (result.isEmpty()) null else params.loadSize / 10 + pageIndex
            Page(data, null, key)
        }

        3 -> {
            // Kind 3 expects a list that is already mapped, such as the Posting list from
            // PostingMapper, so its items are used as they are.
            val response = t as List<*>
            val key = if (response.isEmpty()) null else params.loadSize / 10 + pageIndex
            Page(response as List<Any>, null, key)
        }

        else -> {
            val paginated = t as PaginatedArticleRetrieve
            val data = paginated.results.map { Article(it, ArticleListType.NEWS_FEED) }
            val result = paginated.results
            val key = if (result.isEmpty()) null else params.loadSize / 10 + pageIndex
            Page(data, null, key)
        }
    }
}
