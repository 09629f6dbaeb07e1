package app.newsfeed

import app.eventform.PostingDialog
import app.network.idleUntil
import app.network.navFragments
import app.network.shownView
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J26: a logged-in user's create button on the news feed opens the creation sheet, whose event button opens the event form. */
@RunWith(RobolectricTestRunner::class)
class CreateEntryTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun createButtonOpensCreationSheetAndForm() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        main.findViewById<android.view.View>(R.id.news_feed_fab).performClick()
        assertTrue(idleUntil { shownView<android.view.View>(main, R.id.creation_event_button) != null })
        shownView<android.view.View>(main, R.id.creation_event_button)!!.performClick()
        assertTrue(idleUntil { navFragments(main).any { it is PostingDialog && it.view != null } })
    }
}
