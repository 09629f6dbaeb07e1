/*
 * Loads event pages for a paging list through RxJava. The page key becomes an offset, and the
 * constructor's filters (date range, ordering, search, tag, country, organization and areas) go to
 * the events API. PageResultMapper kind 2 turns the one response into a Page, and failures are
 * returned as LoadResult.Error.
 */
package app.feed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListOrdering
import news.molo.api.network.CollectionFormats
import news.molo.api.network.api.EventsApi
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class EventsPagingSource(
    private val eventsApi: EventsApi,
    private val fromDate: OffsetDateTime?,
    private val toDate: OffsetDateTime?,
    private val ordering: EventListOrdering,
    private val search: String?,
    private val tag: String?,
    private val country: String?,
    private val organization: String?,
    private val areas: List<Int>
) : RxPagingSource<Int, Event>() {

    override fun getRefreshKey(state: PagingState<Int, Event>): Int? = state.anchorPosition

    @Suppress("UNCHECKED_CAST")
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Event>> {
        val page = params.key ?: 0
        val offset = if (params.key != null) (page - 1) * 10 + 1 else 0
        // Only year, month and day are sent, so the time of day and zone offset of fromDate and
        // toDate are dropped; a null date is passed as null.
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val areaValues = CollectionFormats.CSVParams()
        // Area ids become strings in a comma-separated parameter, and an empty areas list gives an
        // empty parameter list.
        areaValues.params = areas.map { it.toString() }
        val single = (
            eventsApi.eventsList(
                organization,
                ordering.queryStringName,
                search,
                params.loadSize,
                offset,
                fromDate?.format(dateFormatter),
                toDate?.format(dateFormatter),
                country,
                areaValues,
                null,
                tag,
                true,
                true,
                true
            )
        ).singleOrError()
        // Kind 2 expects PaginatedEventRetrieve, and its next key grows from page by
        // params.loadSize / 10.
        val mapped = single.map(PageResultMapper(page, params, 2))
        return mapped.onErrorReturn { LoadResult.Error<Int, Event>(it) } as Single<LoadResult<Int, Event>>
    }
}
