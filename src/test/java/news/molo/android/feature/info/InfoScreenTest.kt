/*
 * Opens the info tab and checks that its fourth row reads as the about item. It then taps that row
 * and waits for an ACTION_VIEW intent whose data must be the about link the stub serves. The texts
 * helper flattens a row into one string, so rows built from nested views can be compared with a
 * single resource string.
 */
package news.molo.android.feature.info

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The info tab lists its menu; "about" opens the about link the stub serves. */
@RunWith(RobolectricTestRunner::class)
class InfoScreenTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Recurses depth-first and joins every TextView's text with no separator; views that are
     * neither text nor group add nothing.
     */
    private fun texts(v: android.view.View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun aboutItemOpensTheServedLink() {
        // The preference is written and committed before the activity starts, so the app finds it
        // on first use.
        RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
            .putBoolean("news.molo.android.first_opening_ext_browser", false).commit()
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<android.view.View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val list = navFragments(main).first { it is InfoFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.childCount == 6 }
        val titles = (0 until list.childCount).map { texts(list.getChildAt(it)) }
        assertEquals(main.getString(R.string.info_item_about), titles[3])

        list.getChildAt(3).performClick()
        var opened: Intent? = null
        // Polls until a VIEW intent is taken off the queue, skipping any other started intents.
        idleUntil { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.let { opened = it }; opened != null }
        assertEquals("https://app.example.org/about", opened!!.dataString)
    }
}
