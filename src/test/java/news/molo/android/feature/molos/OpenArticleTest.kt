/*
 * Runs the feed against the stub server, opens the first card's detail and closes it again. The
 * title is read from the card before the click so it can be compared with the detail's text once
 * that loads. The stub is stopped after each test.
 */
package news.molo.android.feature.molos

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.network.idleUntil
import app.network.shownView
import app.network.startFeedOnStub
import news.molo.android.R
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tapping a feed card opens the article's detail, which shows its title; its close icon closes it. */
@RunWith(RobolectricTestRunner::class)
class OpenArticleTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun tappingACardShowsTheArticleDetail() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        val card = feed.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.article_title).text.toString()

        card.performClick()

        assertEquals(R.id.officialEntryFragment, main.navController.currentDestination?.id)
        // A lambda rather than a value, because the detail fragment and its text may not exist
        // yet. Each call looks them up again and yields null until they do.
        val shown = { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .firstOrNull { it is DetailedArticleFragment }?.view?.findViewById<TextView>(R.id.article_detail_text_5)?.text?.toString() }
        assertTrue(idleUntil { !shown().isNullOrEmpty() })
        assertEquals(title, shown())

        val toolbar = shownView<Toolbar>(main, R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.main })
    }
}
