/*
 * Sends event bookmark changes through usersApi, each with the auth header built from stored
 * preferences, and exposes its APIs.
 */
package app.data.remote

import android.content.Context
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Single
import news.molo.api.network.api.EventsApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi

class EventRepository(
    val eventsApi: EventsApi,
    val usersApi: UsersApi,
    val generalApi: GeneralApi,
    val context: Context,
) {

    /** The events API, under the name the event detail reads it by. */
    val api: EventsApi get() = eventsApi

    /**
     * Bookmarking and removing an event both send the stored auth header and resolve to Unit.
     */
    fun bookmark(eventId: Int) = run {
        // The header is read from SharedPrefs anew on every call rather than once at construction.
        val call = usersApi.usersEventBookmarksUpdate(eventId, SharedPrefs.authHeader(SharedPrefs.read(context)))
        // andThen emits Unit only after the call completes; an error from the call passes through
        // instead.
        call.andThen(Single.just(Unit))
    }

    /** The same as [bookmark]. */
    fun addBookmark(eventId: Int) = bookmark(eventId)

    fun removeBookmark(eventId: Int) = run {
        val call = usersApi.usersEventBookmarksDelete(eventId, SharedPrefs.authHeader(SharedPrefs.read(context)))
        call.andThen(Single.just(Unit))
    }
}
