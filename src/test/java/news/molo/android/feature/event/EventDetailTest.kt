/*
 * Every test opens the detail of the events tab's first card through openEventDetail. It then
 * either inspects the bound views and the shadowed map or taps a button. Buttons that leave the
 * app are checked through the next intent the activity started. Buttons that talk to the server
 * are checked by polling the stub until its state changes.
 */
package news.molo.android.feature.event

import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.loginToStub
import app.network.stubApiClient
import app.network.stubEventBookmarkTitles
import com.google.android.gms.maps.model.LatLng
import news.molo.android.R
import news.molo.stub.StubServer
import news.molo.stub.playservices.ShadowGoogleMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

/**
 * The event detail, opened by tapping the events tab's first card (the stub's "Wochenmarkt am Rathaus", at
 * 53.0758, 8.8072): what it shows and what its buttons do.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun cardOpensTheDetailWithTheEventOnTheMap() {
        val (_, detail) = openEventDetail(server)
        val binding = detail.binding!!
        assertEquals("Wochenmarkt am Rathaus", binding.titleText.text.toString())
        // Counts the " bis\n" separators: a text with three of them splits into four parts, and 4
        // − 1 = 3.
        assertEquals(3, binding.occurrencesText.text.split(" bis\n").size - 1)
        assertEquals("Marktplatz\nAm Markt, 28195, Bremen", binding.locationText.text.toString())
        assertTrue(binding.organizerText.text.contains("Stadtverwaltung Bremen"))
        // The tag list fills after the detail is bound, so the test waits for it before reading
        // its single tag.
        idleUntil { binding.recyclerView.childCount == 1 }
        assertEquals("#Markt", (binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tag_label)).text.toString())
        // Shadow.extract exposes the markers the shadowed map recorded; the event's place must be
        // the one and only marker.
        val markers = Shadow.extract<ShadowGoogleMap>(detail.map).markers
        assertEquals(listOf(LatLng(53.0758, 8.8072)), markers.map { it.position })
    }

    @Test
    fun mapButtonSendsTheEventsPlace() {
        val (main, detail) = openEventDetail(server)
        detail.binding!!.mapButton.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Uri.decode undoes the percent-encoding of the query's spaces and commas, so the
        // assertion compares readable text.
        assertEquals("geo:53.0758,8.8072?q=53.0758,8.8072(Am Markt, 28195, Bremen)", android.net.Uri.decode(intent.data!!.toString()))
    }

    @Test
    fun flagIsReportedAndThanked() {
        val (_, detail) = openEventDetail(server)
        detail.binding!!.flagText.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The detail is a dialog fragment, so the snackbar is searched in its dialog window's
        // decor view.
        fun snackbar() = detail.requireDialog().window!!.decorView.findViewById<TextView>(R.id.snackbar_text)
        idleUntil { snackbar() != null }
        assertEquals(detail.getString(R.string.event_flagged), snackbar()!!.text.toString())
        assertEquals(1, server.store().flagCount())
    }

    @Test
    fun bookmarkButtonBookmarksOnTheStub() {
        // Logs in through the stub API before the screen opens, so the bookmark request is made
        // for a logged-in user.
        loginToStub(stubApiClient(server.baseUrl()), RuntimeEnvironment.getApplication())
        val (_, detail) = openEventDetail(server)
        detail.binding!!.bookmarkButton.performClick()
        // Waits until the stub lists exactly this event among the user's bookmarks; the button's
        // selected state is checked only after that.
        idleUntil { stubEventBookmarkTitles(server.baseUrl()) == listOf("Wochenmarkt am Rathaus") }
        assertTrue(detail.binding!!.bookmarkButton.isSelected)
    }

    @Test
    fun calendarButtonSendsTheEvent() {
        val (main, detail) = openEventDetail(server)
        detail.binding!!.calendarButton.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals("Wochenmarkt am Rathaus", intent.getStringExtra(CalendarContract.Events.TITLE))
    }
}
