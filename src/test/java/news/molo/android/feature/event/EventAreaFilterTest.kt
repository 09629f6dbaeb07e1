package news.molo.android.feature.event

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.areas.MultiAreaSelectionFragment
import app.network.scrolledTexts
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** J19: ticking "Bremerhaven" in the events tab's area dialog leaves only the stub's Bremerhaven events in the list. */
@RunWith(RobolectricTestRunner::class)
class EventAreaFilterTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun areaFilterShowsOnlyThatAreasEvents() {
        val (main, list) = openEventsTab(server)
        main.findViewById<View>(R.id.events_area_chip).performClick()
        val events = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single { it is EventsFragment }
        fun dialog() = events.childFragmentManager.fragments.filterIsInstance<MultiAreaSelectionFragment>().firstOrNull()
        fun rows() = dialog()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }.orEmpty()
        idleUntil { rows().any { it.findViewById<TextView>(R.id.area_label).text == "Bremerhaven" } }
        rows().first { it.findViewById<TextView>(R.id.area_label).text == "Bremerhaven" }.performClick()
        dialog()!!.requireView().findViewById<View>(R.id.confirmButton).performClick()

        // the stub's Bremerhaven events (area 2), as it serves them with the area filter
        val page = URL(server.baseUrl() + "events/?ordering=event_date&area=2").readText()
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").findAll(page).map { it.groupValues[1] }.toList()
        fun shown() = scrolledTexts(list, R.id.event_card_title)
        idleUntil { list.adapter!!.itemCount == expected.size && shown() == expected }
        assertEquals(listOf("Theaterabend: Der Sturm", "Flohmarkt am Deich"), shown())
    }
}
