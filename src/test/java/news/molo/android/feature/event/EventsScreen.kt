/*
 * Holds the helpers the event tests share: an asserting wait, opening the events tab from a fresh
 * main activity, and opening the first card's detail. openEventDetail builds on openEventsTab.
 * Both run the main looper until the views they return are filled.
 */
package news.molo.android.feature.event

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.MainActivity
import news.molo.stub.StubServer
import org.junit.Assert.assertTrue

/** Idles the main looper until [done] holds (at most 10 s; the loads run on background threads), and asserts that it does. */
fun idleUntil(done: () -> Boolean) = assertTrue(app.network.idleUntil(done = done))

/** Starts the main screen against [server] as a returning user, taps the events tab and waits for its first cards. */
fun openEventsTab(server: StubServer): Pair<MainActivity, RecyclerView> {
    val main = startMainActivity(server.baseUrl(), loggedIn = false)
    main.findViewById<View>(R.id.explore).performClick()
    // The list fills asynchronously; the safe call counts a list that is not yet inflated as zero
    // cards.
    idleUntil { (main.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
    return main to main.findViewById(R.id.recycler_view)
}

/** Opens the events tab (openEventsTab), taps its first card and waits until the event detail shows that event. */
fun openEventDetail(server: StubServer): Pair<MainActivity, news.molo.android.feature.event.detail.DetailedEventFragment> {
    val (main, list) = openEventsTab(server)
    val title = list.getChildAt(0).findViewById<android.widget.TextView>(R.id.event_card_title).text.toString()
    list.getChildAt(0).performClick()
    fun detail() = app.network.navFragments(main).filterIsInstance<news.molo.android.feature.event.detail.DetailedEventFragment>().firstOrNull()
    // Matching the card's title ensures the detail is bound to that event and has not merely been
    // created.
    idleUntil { detail()?.binding?.titleText?.text?.toString() == title }
    return main to detail()!!
}
