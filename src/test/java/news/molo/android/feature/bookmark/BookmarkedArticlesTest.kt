/*
 * Checks the bookmarks tab for a logged-in user. Articles 3 and 5 are bookmarked directly on the
 * stub server after the main activity starts, so the tab must load them when it opens. The test
 * removes one of them with its row button. Both the list and the server's own record must then
 * keep only the other article.
 */
package news.molo.android.feature.bookmark

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.bookmarkOnStub
import app.network.idleUntil
import app.network.shownView
import app.network.startMainActivity
import app.network.stubArticleMarkTitles
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "Gespeichert" tab lists the user's bookmarked articles; a row's bookmark button removes it there and on the stub. */
@RunWith(RobolectricTestRunner::class)
class BookmarkedArticlesTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Reads the archived_title text of the rows currently shown in the list.
     */
    private fun rowTitles(list: RecyclerView) = app.network.shownTexts(list, R.id.archived_title)

    @Test
    fun bookmarksTabListsAndRemovesBookmarkedArticles() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        bookmarkOnStub(server.baseUrl(), articleIds = listOf(3, 5))
        main.findViewById<View>(R.id.favourite).performClick()
        var list: RecyclerView? = null
        // list is assigned inside the condition because the tab's RecyclerView exists only after
        // navigation. The wait ends once the list exists and has exactly two rows.
        assertTrue(idleUntil { list = shownView(main, R.id.bookmark_list); (list?.childCount ?: 0) == 2 })
        val hafenfest = "Hafenfest lockt tausende Besucher"
        val buergeramt = "Bürgeramt mit neuen Öffnungszeiten"
        // The titles are compared as a set, so the order of the two rows does not matter here.
        assertEquals(setOf(hafenfest, buergeramt), rowTitles(list!!).toSet())

        // The row is picked by its title, not by position, so the test does not depend on row
        // order.
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.archived_title).text.toString() == hafenfest }
        row.findViewById<View>(R.id.archived_bookmark_button).performClick()

        // With a single row left, the titles are compared as a list.
        assertTrue(idleUntil { rowTitles(list!!) == listOf(buergeramt) })
        // The server's own record must match as well, so the removal reached the server and did
        // not only change the list.
        assertEquals(listOf(buergeramt), stubArticleMarkTitles(server.baseUrl()))
    }
}
