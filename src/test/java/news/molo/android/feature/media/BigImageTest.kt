/*
 * Opens the first event's detail, taps its image and waits until the full-screen fragment shows a
 * decoded bitmap. The fragment's argument URL must equal the image URL the stub's API returns for
 * that event. The toolbar's only image button then closes the fragment.
 */
package news.molo.android.feature.media

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageButton
import app.network.idleUntil
import app.network.navFragments
import app.network.stubApiClient
import news.molo.android.feature.event.openEventDetail
import news.molo.api.network.api.EventsApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tapping the event detail's image opens the full-screen image of the event's picture, which closes from its toolbar. */
@RunWith(RobolectricTestRunner::class)
class BigImageTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eventImageOpensFullScreen() {
        val (main, detail) = openEventDetail(server)
        detail.binding!!.imageView.performClick()
        fun big() = navFragments(main).filterIsInstance<BigImageFragment>().firstOrNull()
        // The wait ends only once the image view holds a BitmapDrawable; any other drawable, or
        // none, keeps polling.
        assertTrue(idleUntil { big()?.binding?.imageView?.drawable is BitmapDrawable })
        // the seed's first event in date order is event 2
        assertEquals(stubApiClient(server.baseUrl()).createService(EventsApi::class.java).eventsRead(2).blockingFirst().imageUrl, big()!!.args.value.imageUrl)
        val toolbar = big()!!.binding!!.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(idleUntil { big() == null })
    }
}
