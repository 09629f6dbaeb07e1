/*
 * Both tests open the events tab, tap the date chip, wait for the date options dialog and pick one
 * option. The expected titles are fetched straight from the stub with matching date_start and
 * date_end and kept in served order. The test then waits until the list shows exactly those
 * titles. Each test moves the device clock so that the app's date filter and the stub's seeded
 * dates agree.
 */
package news.molo.android.feature.event

import android.os.SystemClock
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.picker.DatePickerOptionsFragment
import com.google.android.material.chip.Chip
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/** Choosing "tomorrow" (or, on a Sunday, "weekend") in the events tab's date dialog lists only the stub's events of those days. */
@RunWith(RobolectricTestRunner::class)
class EventDateFilterTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun tomorrowShowsOnlyTomorrowsEvents() {
        // the device clock (android.icu's Calendar reads it) set to today, as the stub's dates are
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val (main, list) = openEventsTab(server)
        val chip = main.findViewById<Chip>(R.id.events_date_chip)
        chip.performClick()
        // The events fragment lives inside the nav host and the dialog is a child of the events
        // fragment, so the lookups go through two fragment managers. single fails if the events
        // fragment is missing or present twice.
        val events = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single { it is EventsFragment }
        fun dialog() = events.childFragmentManager.fragments.filterIsInstance<DatePickerOptionsFragment>().firstOrNull()
        idleUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<RadioButton>(R.id.option_year).performClick()

        // the stub's events on tomorrow's date, as it serves them with that date filter
        val day = LocalDate.now().plusDays(1)
        val page = URL(server.baseUrl() + "events/?ordering=event_date&date_start=$day&date_end=$day").readText()
        // Takes each title string value in the order the stub wrote them, which is the order the
        // list must show.
        val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").findAll(page).map { it.groupValues[1] }.toList()
        fun shown() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.event_card_title).text.toString() }
        // This wait's result is not asserted; the assertEquals below reports a mismatch if the
        // list never settles.
        app.network.idleUntil { list.adapter!!.itemCount == expected.size && shown() == expected }
        assertEquals(expected, shown())
        assertEquals(main.getString(R.string.date_filter_tomorrow), chip.text.toString())
        // Rules out an empty stub day, where both lists would be empty and the equality would pass
        // without exercising the filter.
        assertTrue(expected.isNotEmpty())
    }

    @Test
    fun weekendOnASundayShowsThisWeekendsEvents() {
        // the device clock set to the coming Sunday, in a locale whose weeks start on Sunday
        val locale = Locale.getDefault()
        // The default locale is swapped for the whole test and restored in finally, so later tests
        // in the same JVM keep their own locale.
        Locale.setDefault(Locale.US)
        try {
            val sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY))
            // next() always moves strictly forward, so the shift is 1 to 7 days. On a Wednesday
            // the Sunday is 4 days ahead, and 4 × 86,400,000 = 345,600,000 ms are added. On a
            // Sunday a full week is added.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + ChronoUnit.DAYS.between(LocalDate.now(), sunday) * 86_400_000)
            val (main, list) = openEventsTab(server)
            main.findViewById<Chip>(R.id.events_date_chip).performClick()
            val events = app.network.navFragments(main).single { it is EventsFragment }
            fun dialog() = events.childFragmentManager.fragments.filterIsInstance<DatePickerOptionsFragment>().firstOrNull()
            idleUntil { dialog()?.view != null }
            dialog()!!.requireView().findViewById<RadioButton>(R.id.option_range).performClick()

            // the stub's events on that Saturday and Sunday
            val page = URL(server.baseUrl() + "events/?ordering=event_date&date_start=${sunday.minusDays(1)}&date_end=$sunday").readText()
            val expected = Regex("\"title\"\\s*:\\s*\"([^\"]*)\"").findAll(page).map { it.groupValues[1] }.toList()
            fun shown() = app.network.scrolledTexts(list, R.id.event_card_title)
            app.network.idleUntil { list.adapter!!.itemCount == expected.size && shown() == expected }
            assertTrue(expected.isNotEmpty())
            assertEquals(expected, shown())
        } finally {
            Locale.setDefault(locale)
        }
    }
}
