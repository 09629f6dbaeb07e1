/*
 * Creates an events paging source from stored filters each time it is invoked, reading the auth
 * header at that moment.
 */
package app.data.remote

import java.time.OffsetDateTime
import app.prefs.SharedPrefs
import news.molo.android.core.model.EventListOrdering
import app.feed.EventsPagingSource

class EventsListLoader(
    val owner: EventRepository,
    val from: OffsetDateTime?,
    val to: OffsetDateTime?,
    val ordering: EventListOrdering,
    val query: String,
    val context: List<*>,
    val tags: ArrayList<Int>,
) : () -> EventsPagingSource {

    override fun invoke(): EventsPagingSource {
        // The list is joined with ", ", so [3, 7] gives "3, 7" and an empty list gives an empty
        // string.
        return EventsPagingSource(
            owner.eventsApi,
            from,
            to,
            ordering,
            query,
            null,
            context.joinToString(),
            SharedPrefs.authHeader(SharedPrefs.read(owner.context)),
            tags,
        )
    }
}
