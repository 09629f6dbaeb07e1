/*
 * Finds the feed card with a known title, taps its link button, and waits for the web view sheet's
 * binding. It then checks the destination and the URL the web view last loaded. Finally it hands
 * the sheet's web view client a hand-made tap request and checks that the client takes over the
 * load and starts an activity with that URL.
 */
package news.molo.android.feature.web

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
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

/** A feed card's link button opens the in-app web view sheet, which loads the article's link; a link tapped there opens in the browser. */
@RunWith(RobolectricTestRunner::class)
class OpenLinkTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun linkButtonLoadsTheLinkInTheWebView() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        // The card is picked by title, not by position, so the link checked below belongs to this
        // card.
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

        // a link tapped on that page opens in the browser
        main.getSharedPreferences("news.molo.android_shared_prefs", 0).edit().putBoolean("news.molo.android.first_opening_ext_browser", false).commit()
        val webView = sheet!!.binding!!.webView
        // Builds a request as a user tap would give it: main frame, GET, with a gesture, not a
        // redirect, and no headers.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://news.example.org/haushalt/plan")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the web view does not load the URL itself. The client must start an activity
        // instead, whose data the next line reads.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap))
        assertEquals("https://news.example.org/haushalt/plan", shadowOf(main).nextStartedActivity?.dataString)
    }
}
