/*
 * Drives the real main activity under Robolectric against a local stub server. It opens article 1,
 * waits for its detail to load, taps share and reads the started chooser back.
 */
package app.article.detail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.molos.detail.DetailedArticleFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The share button on an article's detail starts a chooser whose send intent carries the article's title and link. */
@RunWith(RobolectricTestRunner::class)
class ShareArticleTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun shareButtonSendsTheArticle() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        // a device always has the system chooser
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
        // Navigates straight to the detail destination with the id argument; the stub must serve
        // an article with id 1.
        main.navController.navigate(R.id.articleFragment, Bundle().apply { putInt("articleId", 1) }, null)
        var detail: DetailedArticleFragment? = null
        // A non-empty title text shows that the article has loaded and the share button is ready;
        // assertTrue fails if idleUntil gives up.
        assertTrue(idleUntil {
            detail = navFragments(main).firstOrNull { it is DetailedArticleFragment } as DetailedArticleFragment?
            detail?.binding?.titleText?.text?.isNotEmpty() == true
        })
        detail!!.binding!!.shareButton.performClick()

        // Takes the first intent recorded by the shadow, which must be the chooser.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text serves as the failure message, so a failure shows what was shared; it must hold
        // both the title and the link the stub serves.
        assertTrue(text, text.contains("Stadtrat beschließt neuen Haushalt") && text.contains("https://news.example.org/haushalt"))
    }
}
