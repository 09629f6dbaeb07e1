package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.prefs.SharedPrefs
import app.results.NetworkFailure
import app.results.TimeoutFailure
import calendar.CalendarActions
import news.molo.android.R
import news.molo.android.core.model.Event
import state.InvalidLink
import state.MissingFields

/** Error messages, the login state and hand-offs to other apps. */
object BrowserUtils {

    @JvmStatic
    fun showDefaultError(context: Context) {
        Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show()
    }

    /** Shows the message for a known error reason (no connection, a bad form), the generic one for any other. */
    @JvmStatic
    fun showError(context: Context, error: Any?) {
        val message = when (error) {
            InvalidLink -> R.string.error_invalid_link
            MissingFields -> R.string.error_missing_fields
            NetworkFailure, TimeoutFailure -> R.string.error_network
            else -> R.string.error_generic
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun addToCalendar(context: Context, event: Event) = CalendarActions.openInDefaultCalendar(context, event)

    /** Opens the event's position in a maps app, labelled with its address. */
    @JvmStatic
    fun openMap(context: Context, event: Event) {
        val position = "${event.latLng.latitude},${event.latLng.longitude}"
        val uri = Uri.parse("geo:$position?q=" + Uri.encode("$position(${event.address})"))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** Opens the url in the user's browser. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Whether a login token is stored. */
    @JvmStatic
    fun isLoggedIn(context: Context) = SharedPrefs.authHeader(SharedPrefs.read(context)) != null
}
