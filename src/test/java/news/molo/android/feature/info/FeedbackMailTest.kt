/*
 * Opens the info tab, waits for its six rows and taps the third one, the feedback row. First the
 * started intent must be a mailto addressed to a team address, with a subject that contains the
 * feedback text. Unresolvable intents are then made to fail. After that, the same tap must neither
 * finish the activity nor record a started activity.
 */
package news.molo.android.feature.info

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feedback item on the info tab opens a mail app on a mailto: to the team with the feedback subject. */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun feedbackItemComposesAMail() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.findViewById<android.view.View>(R.id.notification).performClick()
        idleUntil { navFragments(main).any { it is InfoFragment && it.view != null } }
        val list = navFragments(main).first { it is InfoFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for all six rows ensures that index 2 points at the full menu and not at a
        // partly bound list.
        idleUntil { list.childCount == 6 }

        list.getChildAt(2).performClick()
        var mail: Intent? = null
        // nextStartedActivity removes one intent per call, so intents with other actions are
        // dropped and polling goes on until a SENDTO arrives.
        idleUntil { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SENDTO }?.let { mail = it }; mail != null }
        val uri = mail!!.data!!
        assertEquals("mailto", uri.scheme)
        assertTrue(uri.schemeSpecificPart.startsWith("team@"))
        assertTrue(uri.schemeSpecificPart.substringAfter("subject=").contains("Feedback"))

        // On a device without a mail app nothing resolves the mailto:, and the tap leaves the app running.
        shadowOf(main.application).checkActivities(true)
        list.getChildAt(2).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The activity still running and no intent recorded shows that the tap absorbed the failed
        // start.
        assertTrue(!main.isFinishing && shadowOf(main).nextStartedActivity == null)
    }
}
