/*
 * Pages one of the user's lists for the Paging library over RxJava. The key is a page number that
 * starts at 0, and each load asks the UsersApi list chosen by kind for ten items. FeedPageMapper
 * turns the reply into a page, and a failed request comes back as a LoadResult.Error value rather
 * than as an error of the Single.
 */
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
        // The first load has no key, so it starts at page 0; page 2, for example, asks for offset
        // 20.
        val page = params.key ?: 0
        // Pages of 10: FeedPageMapper's next key is page + 1, so page n starts at item 10 * n.
        val offset = page * 10
        // These lists take the offset before the limit.
        val observable = when (kind) {
            0 -> usersApi.usersArticleArchiveList(accessToken, offset, 10)
            1 -> usersApi.usersArticleBookmarksList(accessToken, offset, 10)
            else -> usersApi.usersEventBookmarksList(accessToken, offset, 10)
        }
        // singleOrError takes the single reply, and a stream with no item or with several items
        // fails.
        val mapped = observable.singleOrError().map(FeedPageMapper(page, kind))
        return mapped.onErrorReturn { LoadResult.Error<Int, Any>(it) } as Single<LoadResult<Int, Any>>
    }
}
