package news.molo.android.feature.web

import android.view.View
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
import org.robolectric.Shadows.shadowOf

/** J11: a feed card's link button opens the in-app web view sheet, which loads the article's link. */
@RunWith(RobolectricTestRunner::class)
class OpenLinkTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun linkButtonLoadsTheLinkInTheWebView() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        val card = (0 until feed.childCount).map { feed.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.article_title).text == "Stadtrat beschließt neuen Haushalt" }
        card.findViewById<View>(R.id.article_link_button).performClick()

        var sheet: WebViewBottomSheet? = null
        assertTrue(idleUntil {
            sheet = navFragments(main).filterIsInstance<WebViewBottomSheet>().firstOrNull()
            sheet?.binding != null
        })
        assertEquals(R.id.webViewSheet, main.navController.currentDestination?.id)
        assertEquals("https://news.example.org/haushalt", shadowOf(sheet!!.binding!!.webView).lastLoadedUrl)
    }
}
