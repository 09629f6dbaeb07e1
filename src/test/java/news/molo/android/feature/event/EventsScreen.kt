package news.molo.android.feature.event

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import news.molo.android.R
import news.molo.android.feature.MainActivity
import news.molo.stub.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [done] holds (at most 10 s; the loads run on background threads). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(done())
}

/** Starts the main screen against [server] as a returning user, taps the events tab and waits for its first cards. */
fun openEventsTab(server: StubServer): Pair<MainActivity, RecyclerView> {
    RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
        .putString("news.molo.android.base_url", server.baseUrl())
        .putBoolean("news.molo.android.onboarding.skip", true)
        .commit()
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
    main.findViewById<View>(R.id.explore).performClick()
    idleUntil { (main.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
    return main to main.findViewById(R.id.recycler_view)
}
