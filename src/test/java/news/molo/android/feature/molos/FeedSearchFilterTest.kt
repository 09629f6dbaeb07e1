/*
 * Types a query into the news feed's search view and clicks the official source and collective
 * target boxes. It then asks the stub directly what it serves for that search with news only. The
 * feed must come to show exactly those titles. The paired official target and collective source
 * boxes must be unchecked as well.
 */
package news.molo.android.feature.molos

import android.widget.TextView
import app.network.idleUntil
import app.network.navFragments
import app.network.startFeedOnStub
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.net.URLEncoder

/** Typing "neue" in the feed's search and unticking official and collective leaves the stub's news-type matches. */
@RunWith(RobolectricTestRunner::class)
class FeedSearchFilterTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun searchAndTypeFilterNarrowTheFeed() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        val fragment = navFragments(main).single { it is NewsFeedFragment } as NewsFeedFragment
        val binding = fragment.binding!!
        binding.searchView.editText.setText("neue")
        binding.officialSource.performClick()
        binding.collectiveTarget.performClick()

        // what the stub serves the logged-in user for that query and type
        val auth = app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(main))
        val query = "articles/?search=" + URLEncoder.encode("neue", "UTF-8") + "&news=true&official=false&collective=false"
        val page = (URL(server.baseUrl() + query).openConnection().apply { setRequestProperty("X-Device-ID", auth) }).getInputStream().reader().readText()
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").findAll(page).map { it.groupValues[1] }.toList()
        fun shown() = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<TextView>(R.id.article_title).text.toString() }
        // An empty expected list would let an empty feed match without exercising the filter.
        assertTrue(expected.isNotEmpty())
        assertTrue(idleUntil { shown() == expected })
        assertEquals(false, binding.officialTarget.isChecked)
        assertEquals(false, binding.collectiveSource.isChecked)
    }
}
