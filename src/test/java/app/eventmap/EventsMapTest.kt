/*
 * Checks the events map end to end against the stub server. The events tab is opened and the
 * toolbar's map item is triggered; the test then reads the pins back through Robolectric shadows
 * of the map fragment and its map once the marker count reaches the seed's size.
 */
package app.eventmap

import app.network.navFragments
import com.google.android.gms.maps.model.LatLng
import news.molo.android.R
import news.molo.android.feature.event.idleUntil
import news.molo.android.feature.event.openEventsTab
import news.molo.stub.StubServer
import news.molo.stub.playservices.ShadowGoogleMap
import news.molo.stub.playservices.ShadowSupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** The events screen's top menu opens the events map, which pins each of the stub's events that has a position. */
@RunWith(RobolectricTestRunner::class)
class EventsMapTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own stub server,
     * which stop() shuts down afterwards.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun menuOpensTheMapWithAPinPerEvent() {
        val (main, _) = openEventsTab(server)
        assertTrue(main.getBinding().toolbar.menu.performIdentifierAction(R.id.eventsMapFragment, 0))
        // Looked up afresh on each poll because the fragment and its map exist only after
        // navigation and map setup finish; it yields null until then.
        fun map() = navFragments(main).filterIsInstance<EventsMapFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentById(R.id.events_map)
            ?.let { Shadow.extract<ShadowGoogleMap>(Shadow.extract<ShadowSupportMapFragment>(it).map) }
        // the seed's 12 events all have a position
        idleUntil { map()?.markers?.size == 12 }
        val markers = map()!!.markers
        // Compares exact coordinates, so the seeded event's position must equal these literals.
        assertEquals(LatLng(53.0758, 8.8072), markers.single { it.title == "Wochenmarkt am Rathaus" }.position)
    }
}
