/*
 * Loads article pages for a paging list through RxJava. Each load asks the articles API for
 * loadSize items, newest first, at an offset taken from the page key, using the constructor's
 * locale, category, organization and organization-type filters. PageResultMapper kind 0 turns the
 * single response into a Page, and failures reach the list as LoadResult.Error instead of as a
 * Single error.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListOrdering
import news.molo.android.core.model.OrganizationType
import news.molo.api.network.api.ArticlesApi

class ArticlesPagingSource(
    private val articlesApi: ArticlesApi,
    private val locale: String?,
    private val organizationTypes: List<OrganizationType>,
    private val categoryId: Int?,
    private val organizationId: String?
) : RxPagingSource<Int, Article>() {

    /**
     * The anchor item position is returned unchanged, and loadSingle then reads it as a page
     * number.
     */
    override fun getRefreshKey(state: PagingState<Int, Article>): Int? = state.anchorPosition

    @Suppress("UNCHECKED_CAST")
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Article>> {
        val page = params.key ?: 0
        // Offset steps by 10 whatever params.loadSize is: page 1 gives 1, page 3 gives 21, a null key
        // gives 0.
        val offset = if (params.key != null) (page - 1) * 10 + 1 else 0
        // Each organization-type flag is true only when that type is in organizationTypes, so an
        // empty list sends all three as false. singleOrError fails if the API emits no item or
        // more than one.
        val single = (
            articlesApi.articlesList(
                organizationId,
                categoryId?.toString(),
                "",
                "",
                "",
                "",
                ArticleListOrdering.DATE_DESC.queryStringName,
                locale,
                params.loadSize,
                offset,
                organizationTypes.contains(OrganizationType.NEWS),
                organizationTypes.contains(OrganizationType.OFFICIAL),
                organizationTypes.contains(OrganizationType.COLLECTIVE)
            )
        ).singleOrError()
        // Results are converted by PageResultMapper before a failure is turned into LoadResult.Error.
        val mapped = single.map(PageResultMapper(page, params, 0))
        return mapped.onErrorReturn { LoadResult.Error<Int, Article>(it) } as Single<LoadResult<Int, Article>>
    }
}
