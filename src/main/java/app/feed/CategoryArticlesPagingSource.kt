/*
 * Loads article pages for Paging through RxJava, making one request per page. Each page holds
 * either tagged articles, newest first, or the articles similar to one article. PageResultMapper
 * turns each response into a page result.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListOrdering
import news.molo.api.network.api.ArticlesApi

/**
 * The articles with one tag (tagId first), or the articles similar to one article (articleId
 * first).
 */
class CategoryArticlesPagingSource private constructor(
    private val articlesApi: ArticlesApi,
    private val accessToken: String?,
    private val id: Int,
    private val similar: Boolean
) : RxPagingSource<Int, Article>() {

    constructor(articlesApi: ArticlesApi, accessToken: String?, tagId: Int) : this(articlesApi, accessToken, tagId, false)

    /**
     * The two public constructors differ only in argument order: a token before the int means a
     * tag, and a token after it means an article.
     */
    constructor(articlesApi: ArticlesApi, articleId: Int, accessToken: String?) : this(articlesApi, accessToken, articleId, true)

    override fun getRefreshKey(state: PagingState<Int, Article>): Int? = state.anchorPosition

    @Suppress("UNCHECKED_CAST")
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Article>> {
        val page = params.key ?: 0
        // The first page has no key and starts at offset 0. Key 1 starts at offset 1, and key 3
        // starts at offset 21, from (3 - 1) * 10 + 1.
        val offset = if (params.key != null) (page - 1) * 10 + 1 else 0
        // Similar articles come as PaginatedArticleRetrieve (kind 4), tagged ones as
        // ArticlesList200Response (kind 1).
        val mapped = if (similar) {
            articlesApi.articlesSimilar(id, accessToken, params.loadSize, offset)
                .singleOrError().map(PageResultMapper(page, params, 4))
        } else {
            articlesApi.articlesList(
                accessToken, null, null, id.toString(), null, null,
                ArticleListOrdering.DATE_DESC.queryStringName, null, params.loadSize, offset, null, null, null
            ).singleOrError().map(PageResultMapper(page, params, 1))
        }
        // Turning a failure into LoadResult.Error lets Paging report it as a failed load state
        // instead of the stream ending in an error.
        return mapped.onErrorReturn { LoadResult.Error<Int, Article>(it) } as Single<LoadResult<Int, Article>>
    }
}
