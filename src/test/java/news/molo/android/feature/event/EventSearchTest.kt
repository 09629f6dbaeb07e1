/*
 * Types a query into the events tab's search view and waits until the list holds exactly the two
 * seeded markets, in date order.
 */
package news.molo.android.feature.event

import androidx.recyclerview.widget.RecyclerView
import app.network.scrolledTexts
import com.google.android.material.search.SearchView
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typing "markt" into the events tab's search lists only the stub's events that match it. */
@RunWith(RobolectricTestRunner::class)
class EventSearchTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun searchShowsOnlyMatchingEvents() {
        val (main, list) = openEventsTab(server)
        main.findViewById<SearchView>(R.id.search_view).editText.setText("markt")

        fun shown(r: RecyclerView) = scrolledTexts(r, R.id.event_card_title)
        // seed: "Wochenmarkt am Rathaus" (in 1 day) and "Flohmarkt am Deich" (in 27 days)
        val expected = listOf("Wochenmarkt am Rathaus", "Flohmarkt am Deich")
        // Both conditions are needed: the count of 2 rules out extra matches, and the title list
        // fixes the order, with the nearer date first.
        idleUntil { list.adapter!!.itemCount == 2 && shown(list) == expected }
        assertEquals(expected, shown(list))
    }
}
