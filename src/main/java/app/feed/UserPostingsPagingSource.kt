/*
 * Loads a user's events or articles as Posting pages. The page key becomes an offset, and the
 * users API call matching postingType runs. PostingMapper flattens the response into a Posting
 * list, PageResultMapper kind 3 wraps that list as a Page, and errors come back as
 * LoadResult.Error.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import news.molo.android.core.model.Posting
import news.molo.android.core.model.PostingType
import news.molo.api.network.api.UsersApi

open class UserPostingsPagingSource(
    private val usersApi: UsersApi,
    private val userId: String?,
    private val postingType: PostingType
) : RxPagingSource<Int, Posting>() {

    override fun getRefreshKey(state: PagingState<Int, Posting>): Int? = state.anchorPosition

    @Suppress("UNCHECKED_CAST")
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Posting>> {
        val page = params.key ?: 0
        val offset = if (params.key != null) (page - 1) * 10 + 1 else 0
        // The when covers both PostingType values. Each branch maps the response before
        // singleOrError, so kind 3 receives a list rather than an API model.
        val observable = when (postingType) {
            PostingType.EVENT -> usersApi.usersListUserEvents(userId, null, null, params.loadSize, offset).map(PostingMapper.EVENT_MAPPER)
            PostingType.ARTICLE -> usersApi.usersListUserArticles(userId, null, null, null, null, null, null, null, params.loadSize, offset).map(PostingMapper.ARTICLE_MAPPER)
        }
        val single = observable.singleOrError()
        val mapped = single.map(PageResultMapper(page, params, 3))
        return mapped.onErrorReturn { LoadResult.Error<Int, Posting>(it) } as Single<LoadResult<Int, Posting>>
    }
}
