package news.molo.android.feature.molos

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.network.idleUntil
import app.network.startFeedOnStub
import app.network.stubArticleMarkTitles
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J09: swiping a feed card to the start archives its article on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedSwipeArchiveTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun swipingACardToTheStartArchivesItsArticle() {
        val (_, feed) = startFeedOnStub(server.baseUrl())
        val card = feed.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.article_title).text.toString()

        // a finger drags the card from its right edge across the list to the left
        val y = card.top + card.height / 2f
        val x = feed.width - 5f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, at: Float, step: Int) =
            feed.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20L, action, at, y, 0))
        touch(MotionEvent.ACTION_DOWN, x, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, x - step * feed.width / 10f, step)
        touch(MotionEvent.ACTION_UP, 0f, 11)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        idleUntil { stubArticleMarkTitles(server.baseUrl(), archive = true).isNotEmpty() }
        assertEquals(listOf(title), stubArticleMarkTitles(server.baseUrl(), archive = true))
    }
}
