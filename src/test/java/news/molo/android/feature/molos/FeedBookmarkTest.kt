/*
 * Starts the feed on the stub and taps the first card's bookmark button. It then waits until the
 * stub's bookmarked article titles are exactly that card's title.
 */
package news.molo.android.feature.molos

import android.widget.TextView
import app.network.idleUntil
import app.network.startFeedOnStub
import app.network.stubArticleMarkTitles
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tapping the bookmark button of a feed card bookmarks that article on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedBookmarkTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun bookmarkButtonOnACardBookmarksItsArticle() {
        val (_, feed) = startFeedOnStub(server.baseUrl())
        val card = feed.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.article_title).text.toString()
        // The stub starts with no bookmarks, so a non-empty list later can come only from this
        // tap.
        assertTrue(stubArticleMarkTitles(server.baseUrl()).isEmpty())

        val button = card.findViewById<android.view.View>(R.id.article_bookmark_button)
        button.performClick()

        // Checked right after the click and before any wait, so the button must be marked selected
        // without waiting for the server.
        assertTrue(button.isSelected)
        idleUntil { stubArticleMarkTitles(server.baseUrl()).isNotEmpty() }
        assertEquals(listOf(title), stubArticleMarkTitles(server.baseUrl()))
    }
}
