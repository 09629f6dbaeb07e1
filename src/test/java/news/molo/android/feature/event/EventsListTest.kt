package news.molo.android.feature.event

import android.widget.TextView
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** J15: the events tab, opened from the bottom navigation, lists the stub's events in the stub's date order. */
@RunWith(RobolectricTestRunner::class)
class EventsListTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eventsTabListsTheStubsEvents() {
        val (_, list) = openEventsTab(server)
        val shown = list.getChildAt(0).findViewById<TextView>(R.id.event_card_title).text.toString()
        // the stub's first upcoming event by date, as the stub serves it
        val page = URL(server.baseUrl() + "events/?ordering=event_date&limit=1").readText()
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").find(page)!!.groupValues[1]
        assertEquals(expected, shown)
    }
}
