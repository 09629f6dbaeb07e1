package app.eventform

import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
import app.network.stubApiClient
import app.prefs.SharedPrefs
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.core.model.EventDateRange
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.Tag
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J27: a new event filled in the event form and submitted from its toolbar reaches the stub as one of the user's events. */
@RunWith(RobolectricTestRunner::class)
class CreateEventTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun submittedEventReachesTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_event_button, PostingDialog::class.java)
        form.binding.titleInput.setText("Flohmarkt am Deich")
        form.binding.contentInput.setText("Trödel und Kuchen.")
        // what the tag, location, date and area pickers hand to the view model
        form.viewModel.tagsSubject.accept(listOf(Tag(1, "Konzert")))
        form.viewModel.locationSubject.accept(EventLocationResult("Am Deich 1", "Bremen", "28199", LatLng(53.07, 8.80), "DE"))
        form.viewModel.occurrencesSubject.accept(listOf(EventDateRange(startDate = Date(1_900_000_000_000), endDate = Date(1_900_003_600_000))))
        form.viewModel.areaSubject.accept(listOf(Area(1, "Bremen")))
        form.binding.toolbar.menu.performIdentifierAction(R.id.event_form_submit, 0)

        val users = stubApiClient(server.baseUrl()).createService(UsersApi::class.java)
        val auth = SharedPrefs.authHeader(SharedPrefs.read(main))
        assertTrue(idleUntil { users.usersListUserEvents(auth, null, null, null, null).blockingFirst().results.any { it.title == "Flohmarkt am Deich" } })
    }
}
