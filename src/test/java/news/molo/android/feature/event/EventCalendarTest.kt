/*
 * Drives the events tab against a stub server started on a free port and clicks the calendar
 * button of the first laid-out card. It then reads the next intent the app started from the
 * application's shadow. The test passes only if that intent is a calendar insert that carries the
 * card's own title and a positive begin time.
 */
package news.molo.android.feature.event

import android.content.Intent
import android.provider.CalendarContract
import android.widget.TextView
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An event card's calendar button hands the event, with its title and start, to the calendar app. */
@RunWith(RobolectricTestRunner::class)
class EventCalendarTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun calendarButtonStartsTheCalendarInsert() {
        val (_, list) = openEventsTab(server)
        val card = list.getChildAt(0)
        val title = card.findViewById<TextView>(R.id.event_card_title).text.toString()
        card.findViewById<android.view.View>(R.id.event_card_calendar_button).performClick()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals(title, intent.getStringExtra(CalendarContract.Events.TITLE))
        // The default of 0 makes a missing begin-time extra fail this check, so the intent must
        // carry a real start in milliseconds.
        assertTrue(intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0)
    }
}
