package app.data.remote

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import org.robolectric.RuntimeEnvironment
import app.network.loginToStub
import app.network.stubApiClient
import android.content.Context
import news.molo.android.core.model.Article
import news.molo.api.network.api.AiApi
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleBookmarkTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val context = RuntimeEnvironment.getApplication() as Context
    private val repository = ArticleRepository(
        client.createService(ArticlesApi::class.java), client.createService(AiApi::class.java),
        client.createService(UsersApi::class.java), client.createService(GeneralApi::class.java), context
    )

    @After
    fun stop() = server.stop()

    @Test
    fun bookmarkedArticleShowsInTheBookmarks() {
        loginToStub(client, context)

        repository.bookmarkArticle(3).blockingGet()
        val page = repository.bookmarksPagingSource().loadSingle(LoadParams.Refresh(null, 10, false)).blockingGet()
        assertEquals(listOf(3), (page as LoadResult.Page<Int, Any>).data.map { (it as Article).id })
    }
}
