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
    idleUntil { (main.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
    return main to main.findViewById(R.id.recycler_view)
}
