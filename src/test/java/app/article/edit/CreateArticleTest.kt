package app.article.edit

import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
import app.network.myArticleTitles
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.core.model.Tag
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30: a new article filled in the form and saved from its toolbar reaches the stub as one of the user's articles. */
@RunWith(RobolectricTestRunner::class)
class CreateArticleTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun savedArticleReachesTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_article_button, PostingFormDialog::class.java)
        form.binding!!.titleTextInput.setText("Neuer Spielplatz eröffnet")
        form.binding!!.contentTextInput.setText("Am Samstag wird gefeiert.")
        // what the tag and area pickers hand back (ArticleEditStateObserver kinds 1 and 0)
        ArticleEditStateObserver(form, 1)(listOf(Tag(1, "Politik")))
        ArticleEditStateObserver(form, 0)(listOf(Area(1, "Bremen")))
        form.binding!!.toolbar.menu.performIdentifierAction(R.id.article_edit_submit, 0)

        assertTrue(idleUntil { "Neuer Spielplatz eröffnet" in myArticleTitles(server.baseUrl(), main) })
    }
}
