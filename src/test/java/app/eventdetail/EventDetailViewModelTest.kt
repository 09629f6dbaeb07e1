package app.eventdetail

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.data.remote.EventRepository
import app.network.stubApiClient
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J22: the event detail's view model, given the "eventId" argument the event list navigates with, hands the
 * screen the stub's event (the screen itself stops in Robolectric: its map is never ready without Play services).
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailViewModelTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun detailGetsTheEventsTitle() {
        val client = stubApiClient(server.baseUrl())
        val repository = EventRepository(
            client.createService(EventsApi::class.java), client.createService(UsersApi::class.java),
            client.createService(GeneralApi::class.java), RuntimeEnvironment.getApplication()
        )
        val viewModel = EventDetailViewModel(repository, SavedStateHandle(mapOf("eventId" to 3)))
        // the screen renders what its second observer receives (DetailUiCallback kind 2)
        var shown: Any? = null
        @Suppress("UNCHECKED_CAST")
        (viewModel.secondState as LiveData<Any?>).observeForever { shown = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Theaterabend: Der Sturm", (shown as Event).title)
    }
}
