/*
 * Tests BookmarksViewModel against the stub through a real ArticleRepository. After login, two
 * articles are bookmarked through the repository. The view model loads the bookmarks twice, and
 * reflection confirms its CompositeDisposable does not grow with each load. One bookmark is then
 * removed through the view model, and the server's list is read back through a fresh paging
 * source.
 */
package bookmarks

import android.content.Context
import android.os.Looper
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.data.remote.ArticleRepository
import app.network.loginToStub
import app.network.stubApiClient
import news.molo.android.core.model.Article
import news.molo.api.network.api.AiApi
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Articles bookmarked through the repository show in the bookmarks; the bookmarks screen's view model removes one. */
@RunWith(RobolectricTestRunner::class)
class BookmarksViewModelTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val context = RuntimeEnvironment.getApplication() as Context
    private val repository = ArticleRepository(
        client.createService(ArticlesApi::class.java), client.createService(AiApi::class.java),
        client.createService(UsersApi::class.java), client.createService(GeneralApi::class.java), context
    )

    @After
    fun stop() = server.stop()

    /**
     * Builds a new paging source for each call and requests a first page of 10, returning the
     * article ids.
     */
    private fun bookmarkedIds() =
        (repository.bookmarksPagingSource().loadSingle(LoadParams.Refresh(null, 10, false)).blockingGet() as LoadResult.Page<Int, Any>)
            .data.map { (it as Article).id }

    @Test
    fun removingABookmarkDeletesItOnTheServerAndReloads() {
        // Login first, because the repository's bookmark and list calls send the stored token.
        loginToStub(client, context)
        // blockingGet waits for each request, so both bookmarks exist before the view model loads.
        repository.bookmarkArticle(3).blockingGet()
        repository.bookmarkArticle(5).blockingGet()
        val viewModel = BookmarksViewModel(repository)

        viewModel.loadBookmarks()
        // Drains the main looper so the loaded pager reaches liveBookmarks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(viewModel.liveBookmarks.value)
        // The screen reloads on each return; the relay's and the newest pager's subscriptions alone stay.
        viewModel.loadBookmarks()
        // The field is private, so it is read through reflection.
        val disposables = BookmarksViewModel::class.java.getDeclaredField("disposables").apply { isAccessible = true }
        // Three would mean the first load's pager subscription was still held.
        assertEquals(2, (disposables.get(viewModel) as io.reactivex.rxjava3.disposables.CompositeDisposable).size())

        // Takes the Article from the server's own list, so removeBookmark gets a fully populated
        // instance with id 3.
        val article = (repository.bookmarksPagingSource().loadSingle(LoadParams.Refresh(null, 10, false)).blockingGet() as LoadResult.Page<Int, Any>)
            .data.map { it as Article }.first { it.id == 3 }
        viewModel.removeBookmark(article)
        shadowOf(Looper.getMainLooper()).idle()

        // Only article 5 remains, read back from the server rather than from the view model.
        assertEquals(listOf(5), bookmarkedIds())
    }
}
