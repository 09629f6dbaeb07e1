/*
 * Opens a calendar app with an event prefilled, either through the platform insert action or
 * through a Google Calendar web address; both start the activity from the given context.
 */
package calendar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import news.molo.android.core.model.Event
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Hands an event to a calendar app, prefilled with its title, text, place and times. */
object CalendarActions {

    @JvmStatic
    fun openInDefaultCalendar(context: Context, event: Event) {
        // ACTION_INSERT on Events.CONTENT_URI opens an editor for a new event; begin and end go as
        // epoch milliseconds taken from Date.time.
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.content)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.address)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.eventStartDate.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.eventEndDate.time)
        context.startActivity(intent)
    }

    /** Opens Google Calendar's new-event template, with the times in UTC. */
    @JvmStatic
    fun openInGoogleCalendar(context: Context, event: Event) {
        // The literal Z marks UTC, so the formatter's zone must be UTC too, and Locale.US keeps
        // the digits ASCII. For example, 09:30:00 local time in a zone one hour ahead of UTC is
        // written as 083000 after the T.
        val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val uri = Uri.parse("https://calendar.google.com/calendar/render").buildUpon()
            .appendQueryParameter("action", "TEMPLATE")
            .appendQueryParameter("text", event.title)
            .appendQueryParameter("details", event.content)
            .appendQueryParameter("location", event.address)
            .appendQueryParameter("dates", format.format(event.eventStartDate) + "/" + format.format(event.eventEndDate))
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
