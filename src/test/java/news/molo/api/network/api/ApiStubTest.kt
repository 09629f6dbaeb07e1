package news.molo.api.network.api

import com.google.gson.GsonBuilder
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListType
import news.molo.android.core.model.OrganizationType
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiStubTest {

    private val server = StubServer.start(0)
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssX").create()))
        .build()

    @After
    fun stop() = server.stop()

    @Test
    fun newsFeedPageMapsToArticlesOfTheChosenType() {
        val page = retrofit.create(ArticlesApi::class.java).articlesList(
            "device-1", null, null, null, null, null, null, null, 3, 0, true, false, false
        ).blockingFirst()
        val articles = page.results.map { Article(it, ArticleListType.NEWS_FEED) }
        assertEquals(3, articles.size)
        assertTrue(articles.all { it.organizationType == OrganizationType.NEWS })
    }

    @Test
    fun unknownArticleIsNotFound() {
        val error = runCatching { retrofit.create(ArticlesApi::class.java).articlesRead(99999).blockingFirst() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
