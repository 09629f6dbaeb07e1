/*
 * Starts the feed on the stub and swipes the first card toward the start edge. It then waits until
 * the stub's archive marks list just that card's title.
 */
package news.molo.android.feature.molos

import android.widget.TextView
import app.network.idleUntil
import app.network.startFeedOnStub
import app.network.stubArticleMarkTitles
import app.network.swipeCardToStart
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Swiping a feed card to the start archives its article on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedSwipeArchiveTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun swipingACardToTheStartArchivesItsArticle() {
        val (_, feed) = startFeedOnStub(server.baseUrl())
        val card = feed.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.article_title).text.toString()

        swipeCardToStart(feed, card)

        // With archive = true the helper lists the stub's archived articles; the bookmark test
        // calls it without that flag.
        idleUntil { stubArticleMarkTitles(server.baseUrl(), archive = true).isNotEmpty() }
        assertEquals(listOf(title), stubArticleMarkTitles(server.baseUrl(), archive = true))
    }
}
