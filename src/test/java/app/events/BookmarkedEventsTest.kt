/*
 * Drives the saved-items screen against the stub. Two events are bookmarked straight on the server
 * after login, the favourites button opens the pager, and switching to its second page shows the
 * event list. Clicking one row's bookmark button must drop that row from the list and also the
 * bookmark on the server, which is read back independently of the UI.
 */
package app.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.bookmarkOnStub
import app.network.idleUntil
import app.network.shownView
import app.network.startMainActivity
import app.network.stubEventBookmarkTitles
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The events tab of "Gespeichert" lists the user's bookmarked events; a row's bookmark button removes it there and on the stub. */
@RunWith(RobolectricTestRunner::class)
class BookmarkedEventsTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun rowTitles(list: RecyclerView) = app.network.shownTexts(list, R.id.event_title)

    @Test
    fun eventsTabListsAndRemovesBookmarkedEvents() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        // Runs after login, because bookmarkOnStub reads the stored token, and before the screen
        // opens, so the screen's first load already sees both bookmarks.
        bookmarkOnStub(server.baseUrl(), eventIds = listOf(1, 3))
        main.findViewById<View>(R.id.favourite).performClick()
        idleUntil { shownView<ViewPager2>(main, R.id.bookmarks_pager) != null }
        // Page index 1 is the events tab.
        shownView<ViewPager2>(main, R.id.bookmarks_pager)!!.currentItem = 1
        var list: RecyclerView? = null
        // The lambda both refreshes list and checks it, because the RecyclerView appears only
        // after the page is created; exactly two rows must be attached.
        assertTrue(idleUntil { list = shownView(main, R.id.recycler_view); (list?.childCount ?: 0) == 2 })
        assertEquals(setOf("Jazz im Park", "Theaterabend: Der Sturm"), rowTitles(list!!).toSet())

        // Row order is not assumed, so the row is picked by its title.
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.event_title).text.toString() == "Jazz im Park" }
        row.findViewById<View>(R.id.event_bookmark_button).performClick()

        assertTrue(idleUntil { rowTitles(list!!) == listOf("Theaterabend: Der Sturm") })
        assertEquals(listOf("Theaterabend: Der Sturm"), stubEventBookmarkTitles(server.baseUrl()))
    }
}
