package app.data.remote

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import org.robolectric.RuntimeEnvironment
import app.network.stubApiClient
import android.content.Context
import news.molo.android.core.model.Article
import news.molo.api.network.api.AiApi
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.TokenApi
import news.molo.api.network.api.UsersApi
import news.molo.api.network.model.TokenCreateRequest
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
        val login = client.json.gson.fromJson("""{"email": "demo@molo.example", "password": "demo-pass-1"}""", TokenCreateRequest::class.java)
        val token = client.createService(TokenApi::class.java).tokenCreate(login).blockingFirst().access
        context.getSharedPreferences("news.molo.android_shared_prefs", 0).edit().putString("news.molo.android.auth_token", token).commit()

        repository.bookmarkArticle(3).blockingGet()
        val page = repository.bookmarksPagingSource().loadSingle(LoadParams.Refresh(null, 10, false)).blockingGet()
        assertEquals(listOf(3), (page as LoadResult.Page<Int, Any>).data.map { (it as Article).id })
    }
}
