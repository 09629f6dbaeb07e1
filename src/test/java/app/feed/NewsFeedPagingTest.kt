/*
 * Exercises the articles paging source and the API directly against the stub, without an activity.
 * A refresh load with no key yields the first page, a stopped server yields an error result, and
 * an unknown id yields HTTP 404. Blocking on loadSingle works because the stub client runs its
 * calls on the calling thread.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.network.stubApiClient
import news.molo.android.core.model.Article
import news.molo.android.core.model.OrganizationType
import news.molo.api.network.api.ArticlesApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

class NewsFeedPagingTest {

    private val server = StubServer.start(0)
    private val api = stubApiClient(server.baseUrl()).createService(ArticlesApi::class.java)

    @After
    fun stop() = server.stop()

    /**
     * A Refresh with key null asks for the first page, with a load size of 10 and placeholders
     * off.
     */
    private fun load(source: ArticlesPagingSource, key: Int?) =
        source.loadSingle(LoadParams.Refresh(key, 10, false)).blockingGet()

    @Test
    fun firstPageHoldsArticlesOfTheChosenTypesAndPointsToTheNext() {
        val page = load(ArticlesPagingSource(api, "", listOf(OrganizationType.NEWS), null, null), null)
            as LoadResult.Page<Int, Article>
        assertTrue(page.data.isNotEmpty())
        assertTrue(page.data.all { it.organizationType == OrganizationType.NEWS })
        assertNull(page.prevKey)
        // The first page has no previous key and names 1 as the next key.
        assertEquals(1, page.nextKey)
    }

    @Test
    fun failuresBecomeErrorResults() {
        // With the server stopped before the load, the request fails, and the source must return
        // LoadResult.Error instead of throwing.
        server.stop()
        val result = load(ArticlesPagingSource(api, "", listOf(OrganizationType.NEWS), null, null), null)
        assertTrue(result is LoadResult.Error)
    }

    @Test
    fun unknownArticleIsNotFound() {
        // runCatching captures the HttpException that blockingFirst rethrows from the synchronous
        // call.
        val error = runCatching { api.articlesRead(99999).blockingFirst() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
