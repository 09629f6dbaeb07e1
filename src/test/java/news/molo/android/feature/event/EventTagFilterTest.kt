/*
 * Opens the tag selection dialog from the events tab's tag chip, taps the "Konzert" button and
 * saves. The expected titles come straight from the stub's events endpoint with tags=1. The list
 * must then begin with those titles in the same order.
 */
package news.molo.android.feature.event

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.tagfilter.TagSelectionFragment
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Picking the tag "Konzert" in the events tab's tag dialog leaves only the stub's concert events in the list. */
@RunWith(RobolectricTestRunner::class)
class EventTagFilterTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun tagFilterShowsOnlyMatchingEvents() {
        val (main, list) = openEventsTab(server)
        main.findViewById<View>(R.id.events_tag_chip).performClick()
        val events = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single { it is EventsFragment }
        // Every step of the chain is null-safe, and orEmpty turns a missing dialog or list into an
        // empty list, so the wait below can poll before the dialog exists.
        fun tagButtons() = events.childFragmentManager.fragments.filterIsInstance<TagSelectionFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.tag_button) } }
            .orEmpty()
        idleUntil { tagButtons().any { it.text == "Konzert" } }
        tagButtons().first { it.text == "Konzert" }.performClick()
        val dialog = events.childFragmentManager.fragments.filterIsInstance<TagSelectionFragment>().first()
        dialog.requireView().findViewById<View>(R.id.save_button).performClick()

        // the stub's concert events (tag 1), as it serves them with the tag filter
        val page = URL(server.baseUrl() + "events/?ordering=event_date&tags=1").readText()
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").findAll(page).map { it.groupValues[1] }.toList()
        fun shown() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.event_card_title).text.toString() }
        // The wait ends once the adapter holds as many items as the stub served and at least one
        // card is laid out.
        idleUntil { list.adapter!!.itemCount == expected.size && shown().isNotEmpty() }
        // Only laid-out cards can be read, so only that many expected titles are compared. With 8
        // served and 5 on screen, the first 5 must match.
        assertEquals(expected.take(list.childCount), shown())
    }
}
