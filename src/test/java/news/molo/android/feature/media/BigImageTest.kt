package news.molo.android.feature.media

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageButton
import app.network.idleUntil
import app.network.startMainActivity
import app.network.stubApiClient
import news.molo.api.network.api.ArticlesApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J52: the full-screen image screen, given the "imageUrl" argument, shows the stub's picture and closes from its
 * toolbar (no screen of the app opens it yet: the event detail's image tap ends in a no-op, so it is shown directly).
 */
@RunWith(RobolectricTestRunner::class)
class BigImageTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheImageAndCloses() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        val url = stubApiClient(server.baseUrl()).createService(ArticlesApi::class.java).articlesRead(1).blockingFirst().imageUrl
        val big = BigImageFragment().apply { arguments = Bundle().apply { putString("imageUrl", url) } }
        big.show(main.supportFragmentManager, "big")

        assertTrue(idleUntil { big.binding?.imageView?.drawable is BitmapDrawable })
        val toolbar = big.binding!!.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("big") == null })
    }
}
