package app.eventdetail

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.data.remote.EventRepository
import app.network.stubApiClient
import app.util.BrowserUtils
import news.molo.android.core.model.Event
import news.molo.api.network.api.EventsApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J23: the event detail's map button (DetailClickListener kind 5 puts the loaded event on mapAction) reaches the
 * screen's map observer, which opens a geo: intent at the stub's coordinates. Built on the view model, as the
 * detail screen stops in Robolectric (its map is never ready without Play services).
 */
@RunWith(RobolectricTestRunner::class)
class EventMapTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun mapButtonOpensTheEventsPlace() {
        val app = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val client = stubApiClient(server.baseUrl())
        val repository = EventRepository(client.createService(EventsApi::class.java),
            client.createService(UsersApi::class.java), client.createService(GeneralApi::class.java), app.application)
        val viewModel = EventDetailViewModel(repository, SavedStateHandle(mapOf("eventId" to 3)))
        // what the screen's map observer (DetailUiCallback kind 5) does with the event it receives
        @Suppress("UNCHECKED_CAST")
        (viewModel.fifthState as LiveData<Any?>).observeForever { BrowserUtils.openMap(app, it as Event) }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.eventStore.value?.let { viewModel.mapAction.accept(it) }
        shadowOf(Looper.getMainLooper()).idle()

        // seed event 3 ("Theaterabend: Der Sturm") lies at 53.545, 8.579
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("geo", intent.data!!.scheme)
        assertEquals("53.545,8.579", intent.data!!.schemeSpecificPart.substringBefore('?'))
    }
}
