/*
 * Checks the first-run coach mark on the news feed. The app starts logged out, and the test polls
 * until the feed has cards and Robolectric reports a popup window that is showing. It then reads
 * that popup's only TextView and the preference flag that records the tutorial as seen.
 */
package app.newsfeed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On the first opening of the news feed the coach marks show the beacon hint; the tutorial is then marked as seen. */
// A phone-sized screen: the hint waits for a fully visible card, and a full card is taller than Robolectric's default screen leaves the list.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class FirstOpenTutorialTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun firstFeedOpeningShowsTheBeaconHintOnce() {
        // The same preference file the app writes; the flag is checked at the end.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0)
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        val feed = main.findViewById<RecyclerView>(R.id.news_feed_recycler)
        // Both conditions are polled together, because the popup comes only once cards are laid
        // out.
        assertTrue(idleUntil { feed.childCount > 0 && shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })

        val hint = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        // single requires exactly one TextView directly under the popup's root view; nested views
        // are not searched.
        val text = (0 until hint.childCount).map { hint.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals(main.getString(R.string.tutorial_news_button_beacon), text.text.toString())
        // Read with a default of true, so a missing key also fails; the app must have written
        // false.
        assertFalse(prefs.getBoolean("news.molo.android.first_opening_news", true))
    }
}
