/*
 * The first test compares the first card's title with the single title the stub serves for
 * ordering=event_date and limit=1. The second test subscribes to the events view model's refresh
 * requests, leaves the tab and returns to it, then announces a new area and counts the requests.
 */
package news.molo.android.feature.event

import android.os.Looper
import android.widget.TextView
import app.util.BrowserUtils
import kotlinx.coroutines.rx3.asObservable
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The events tab, opened from the bottom navigation, lists the stub's events in the stub's date order, and reloads once when the area changes. */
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
        // find takes the first title on the page; the !! fails the test if the stub served no
        // event at all.
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").find(page)!!.groupValues[1]
        assertEquals(expected, shown)
    }

    @Test
    fun areaChangeAfterLeavingAndReturningReloadsOnce() {
        val (main, _) = openEventsTab(server)
        val events = app.network.navFragments(main).single { it is EventsFragment } as EventsFragment
        // the list's reload requests, the latest one replayed first
        val reloads = events.viewModel.refreshRequests.asObservable().test()
        app.network.leaveAndReturn(main)
        // another area is chosen, announced as the app announces it
        BrowserUtils.applyAreaName(main, "Bremerhaven")
        shadowOf(Looper.getMainLooper()).idle()
        // Two values means the latest request replayed at subscription plus exactly one reload for
        // the area change; a duplicate reload would make 3.
        assertEquals(2, reloads.values().size)
    }
}
