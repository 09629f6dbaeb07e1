/*
 * Checks bookmarking an event as a logged-in user. The test logs in to the stub server through the
 * API client before opening the events tab, then taps the first card's bookmark button. It polls
 * the user's event bookmarks on the server with the stored token until the card's title appears.
 * Finally it requires the button to be selected.
 */
package news.molo.android.feature.event

import android.widget.ImageButton
import android.widget.TextView
import app.network.loginToStub
import app.network.stubApiClient
import news.molo.android.R
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A logged-in user taps an event card's bookmark: the button shows it, and the stub keeps the bookmark. */
@RunWith(RobolectricTestRunner::class)
class EventBookmarkTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun bookmarkButtonBookmarksTheEvent() {
        val client = stubApiClient(server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        // Logging in comes first, so that the token read from the prefs below exists before the
        // button is tapped.
        loginToStub(client, context)
        val (_, list) = openEventsTab(server)
        // The title is taken from the card itself, so the test does not fix which event comes
        // first.
        val card = list.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.event_card_title).text.toString()
        val button = card.findViewById<ImageButton>(R.id.event_card_bookmark_button)
        button.performClick()

        val token = context.getSharedPreferences("news.molo.android_shared_prefs", 0).getString("news.molo.android.auth_token", null)
        val users = client.createService(UsersApi::class.java)
        // Fetches the user's event bookmarks from the server synchronously and maps them to their
        // titles.
        fun bookmarked() = users.usersEventBookmarksList("Bearer $token", 0, 10).blockingFirst().results.map { it.title }
        idleUntil { title in bookmarked() }
        // The button's selected state is checked only after the server holds the bookmark.
        assertTrue(button.isSelected)
    }
}
