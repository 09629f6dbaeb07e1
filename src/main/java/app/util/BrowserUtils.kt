/*
 * Static helpers callable from Java. They turn error reasons into toasts, broadcast the chosen
 * area, pass area searches to the repository, and start other apps with ACTION_VIEW intents for
 * maps and links. Login state is derived from whether the shared preferences yield an auth header.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.remote.LocationRepository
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
        // The error is compared with equals against these values. Null and any unlisted value get
        // the generic text, and both failure kinds share the network message.
        val message = when (error) {
            InvalidLink -> R.string.error_invalid_link
            MissingFields -> R.string.error_missing_fields
            NetworkFailure, TimeoutFailure -> R.string.error_network
            else -> R.string.error_generic
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Announces [name] as the user's area: every screen registered for "location_change_action"
     * (the main title, the area-dependent lists) gets it in the extra "location_change_extra".
     */
    @JvmStatic
    fun applyAreaName(context: Context, name: String) {
        // Uses the same action and extra names as AreaReporter.reportArea, so receivers cannot
        // tell the two senders apart.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("location_change_action").putExtra("location_change_extra", name))
    }

    /** The areas matching [area] or lying near the coordinates (each filter optional); [mask] is unused. */
    @JvmStatic
    fun searchAreas(repository: LocationRepository, area: String?, longitude: String?, latitude: String?, mask: Int) =
        repository.getAreas(area, longitude, latitude)

    /** Tells the user that the login is no longer valid and has to be renewed. */
    @JvmStatic
    fun showUnauthorized(context: Context) {
        Toast.makeText(context, R.string.error_unauthorized, Toast.LENGTH_LONG).show()
    }

    /**
     * Hands the event to CalendarActions and returns whatever that call returns.
     */
    @JvmStatic
    fun addToCalendar(context: Context, event: Event) = CalendarActions.openInDefaultCalendar(context, event)

    /** Opens the event's position in a maps app, labelled with its address. */
    @JvmStatic
    fun openMap(context: Context, event: Event) {
        // Builds a geo URI centred on the event, with a query that labels the point. For example,
        // geo:48.1,11.5?q= is followed by the encoded "48.1,11.5(Main St 1)".
        val position = "${event.latLng.latitude},${event.latLng.longitude}"
        val uri = Uri.parse("geo:$position?q=" + Uri.encode("$position(${event.address})"))
        // When no installed app handles the intent, startActivity throws ActivityNotFoundException
        // to the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** Opens the url in the user's browser. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        // Uses the same intent form as openMap, so the same exception applies when no app matches
        // the url.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Whether a login token is stored. */
    @JvmStatic
    fun isLoggedIn(context: Context) = SharedPrefs.authHeader(SharedPrefs.read(context)) != null

    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        // check throws IllegalStateException carrying the message, and the lambda builds the
        // message only when the check fails.
        check(condition) { message }
    }
}
