/*
 * Swipes the first feed card away and checks that the stub records exactly that article as
 * archived. It then opens the archive from the toolbar menu and unarchives the article from its
 * row. Each step waits on idleUntil and asserts the result, because stub calls and view updates
 * land later than the actions that cause them.
 */
package news.molo.android.feature.molos.archive

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.shownView
import app.network.startFeedOnStub
import app.network.stubArticleMarkTitles
import app.network.swipeCardToStart
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The archive opens from the feed's top menu, lists an article swiped away in the feed, and unarchives it on the stub. */
@RunWith(RobolectricTestRunner::class)
class ArchiveTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Reads the archived_title texts of the rows the list currently shows.
     */
    private fun rowTitles(list: RecyclerView) = app.network.shownTexts(list, R.id.archived_title)

    @Test
    fun archiveFromTheMenuListsAndUnarchivesASwipedArticle() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        val card = feed.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.article_title).text.toString()
        swipeCardToStart(feed, card)
        // Comparing to a one-element list also fails if the swipe archived more than this one
        // article.
        assertTrue(idleUntil { stubArticleMarkTitles(server.baseUrl(), archive = true) == listOf(title) })

        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        // The menu entry may appear only after a while, so the test waits for it to be visible
        // before triggering it.
        assertTrue(idleUntil { menu.findItem(R.id.archiveFragment)?.isVisible == true })
        menu.performIdentifierAction(R.id.archiveFragment, 0)
        var list: RecyclerView? = null
        // The list is looked up again on each check and kept in the outer variable, since the
        // archive screen may not be shown on the first tries.
        assertTrue(idleUntil { list = shownView(main, R.id.archive_list); list?.let { rowTitles(it) } == listOf(title) })

        list!!.getChildAt(0).findViewById<View>(R.id.archived_button).performClick()
        assertTrue(idleUntil { rowTitles(list!!).isEmpty() })
        assertTrue(idleUntil { stubArticleMarkTitles(server.baseUrl(), archive = true).isEmpty() })
    }
}
