/*
 * Smoke test of the create flow: the app starts logged in against the stub, and openCreationForm's
 * own assertions fail the test if the sheet's event button or the event form never appears.
 */
package app.newsfeed

import app.eventform.PostingDialog
import app.network.openCreationForm
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A logged-in user's create button on the news feed opens the creation sheet, whose event button opens the event form. */
@RunWith(RobolectricTestRunner::class)
class CreateEntryTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun createButtonOpensCreationSheetAndForm() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        // The returned form is not used; reaching it is the check.
        openCreationForm(main, R.id.creation_event_button, PostingDialog::class.java)
    }
}
