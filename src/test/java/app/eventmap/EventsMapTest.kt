package app.eventmap

import app.common.DefaultHandlers
import app.data.remote.EventRepository
import app.network.idleUntil
import app.network.stubApiClient
import app.ui.observers.CallbackAdapter
import app.util.mapResult
import com.google.android.gms.maps.model.LatLng
import news.molo.android.core.model.Event
import news.molo.api.network.api.EventsApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.AreasLoaded

/**
 * J25: the events map's model loads the stub's events with their positions for the pins. No map is ever ready under
 * Robolectric, so the test starts the load as the map-ready callback (MapCallbackStub kind 0) does.
 */
@RunWith(RobolectricTestRunner::class)
class EventsMapTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eventsComeWithTheirPositions() {
        val client = stubApiClient(server.baseUrl())
        val viewModel = EventsMapViewModel(EventRepository(
            client.createService(EventsApi::class.java), client.createService(UsersApi::class.java),
            client.createService(GeneralApi::class.java), RuntimeEnvironment.getApplication()
        ))
        viewModel.getEventsWithLocation.getEventsWithLocation().mapResult(DefaultHandlers(6))
            .subscribe(CallbackAdapter(viewModel.events, 2))

        assertTrue(idleUntil { viewModel.events.value is AreasLoaded<*> })
        val pins = ((viewModel.events.value as AreasLoaded<*>).data as List<*>).map { it as Event }
        assertEquals(12, pins.size)
        assertEquals(LatLng(53.0758, 8.8072), pins.single { it.title == "Wochenmarkt am Rathaus" }.latLng)
    }
}
