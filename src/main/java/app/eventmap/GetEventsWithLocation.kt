/*
 * Fetches one page of events in ascending date order with the saved login's auth header. It keeps
 * only the events whose position is not exactly 0, 0.
 */
package app.eventmap

import app.data.remote.EventRepository
import app.prefs.SharedPrefs
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Observable
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListOrdering
import news.molo.android.core.model.EventListType

/** The coming events (the first [LIMIT]) that carry coordinates, for showing on a map. */
class GetEventsWithLocation(val eventRepository: EventRepository) {

    /**
     * Makes one request with offset 0 and at most LIMIT results. If 100 events come back and 30
     * sit at 0, 0, the list has 70; events past the first 100 are never read.
     */
    fun getEventsWithLocation(): Observable<List<Event>> =
        eventRepository.eventsApi.eventsList(
            SharedPrefs.authHeader(SharedPrefs.read(eventRepository.context)),
            EventListOrdering.DATE_ASC.queryStringName,
            null, LIMIT, 0, null, null, null, null, null, null, true, true, true
        ).map { page ->
            // Events without a position come with the coordinates 0, 0.
            page.results.map { Event(it, EventListType.EVENT_FEED) }.filter { it.latLng != LatLng(0.0, 0.0) }
        }

    companion object {
        const val LIMIT = 100
    }
}
