/*
 * Follows a returning user's start through activities built by Robolectric. The prefs point the
 * app at the stub server and mark onboarding as skipped, so OnboardingActivity must start
 * MainActivity. That recorded intent is then used to build MainActivity. The test polls its news
 * feed until rows appear and compares the first row's title with the stub server's first article.
 */
package news.molo.android.feature

import android.content.Intent
import android.widget.TextView
import app.network.idleUntil
import androidx.recyclerview.widget.RecyclerView
import news.molo.android.R
import news.molo.android.feature.onboarding.OnboardingActivity
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A returning user's start goes from the launcher activity to the main screen, whose feed shows the stub's articles. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun startShowsTheNewsFeed() {
        // This must be written before OnboardingActivity is built, because the skip flag decides
        // which activity it starts during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
            .putString("news.molo.android.base_url", server.baseUrl())
            .putBoolean("news.molo.android.onboarding.skip", true)
            .commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // The shadow only records the started intent. MainActivity is built from it explicitly, so
        // it gets the same intent.
        val next: Intent = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.news_feed_recycler)
        // the pages load on a background dispatcher
        assertTrue(idleUntil { feed.childCount > 0 })
        val title = feed.getChildAt(0).findViewById<TextView>(R.id.article_title).text.toString()
        // The first laid-out row must hold the stub server's first article in feed order.
        assertEquals("Stadtrat beschließt neuen Haushalt", title)
    }
}
