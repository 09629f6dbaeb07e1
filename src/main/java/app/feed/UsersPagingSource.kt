package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import news.molo.api.network.api.UsersApi

/**
 * The user's lists by kind: 0 archived articles, 1 bookmarked articles, otherwise bookmarked
 * events.
 */
class UsersPagingSource(
    private val usersApi: UsersApi,
    private val accessToken: String?,
    private val kind: Int
) : RxPagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = state.anchorPosition

    @Suppress("UNCHECKED_CAST")
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Any>> {
        val page = params.key ?: 0
        val offset = if (params.key != null) (page - 1) * 10 + 1 else 0
        // These lists take the offset before the limit.
        val observable = when (kind) {
            0 -> usersApi.usersArticleArchiveList(accessToken, offset, params.loadSize)
            1 -> usersApi.usersArticleBookmarksList(accessToken, offset, params.loadSize)
            else -> usersApi.usersEventBookmarksList(accessToken, offset, params.loadSize)
        }
        val mapped = observable.singleOrError().map(FeedPageMapper(page, kind))
        return mapped.onErrorReturn { LoadResult.Error<Int, Any>(it) } as Single<LoadResult<Int, Any>>
    }
}
