/*
 * Opens the first feed card and waits for the detail fragment's title to fill. It then taps the
 * flag label, confirms the dialog, and checks both the stub's stored flag count and the detail
 * view model's flag status.
 */
package news.molo.android.feature.molos.detail

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog

/** On the detail of an article opened from the feed, the flag control shows its label and, confirmed, reports the article to the stub. */
@RunWith(RobolectricTestRunner::class)
class ArticleFlagTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun confirmedFlagReachesTheServer() {
        val (main, feed) = startFeedOnStub(server.baseUrl())
        feed.getChildAt(0).performClick()
        var detail: DetailedArticleFragment? = null
        assertTrue(idleUntil {
            // The fragment found here is kept in the outer variable for the later steps. A
            // non-empty title is the sign that the article has loaded.
            detail = navFragments(main).firstOrNull { it is DetailedArticleFragment } as DetailedArticleFragment?
            detail?.binding?.titleText?.text?.isNotEmpty() == true
        })
        val flag = detail!!.requireView().findViewById<TextView>(R.id.event_detail_flag)
        // A non-zero width means the label has been laid out, so the click lands on a visible
        // control.
        assertTrue(idleUntil { flag.isShown && flag.width > 0 && flag.text.isNotEmpty() })
        flag.performClick()
        // The confirmation is the latest dialog Robolectric has recorded; its positive button
        // sends the report.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for any flag and then asserting exactly one shows that confirming sent a single
        // report.
        idleUntil { server.store().flagCount() > 0 }
        assertEquals(1, server.store().flagCount())
        // the result reaches the screen's view model (a mistyped stream crashes the app here)
        assertTrue(detail!!.viewModel.flagStatusLiveData.value is state.Loaded<*>)
    }
}
