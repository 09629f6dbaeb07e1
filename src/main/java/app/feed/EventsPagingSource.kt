package app.feed

import app.coroutine.sync.k1
import app.coroutine.sync.o1_2
import news.molo.android.core.model.EventListOrdering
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
) : n0.a_2() {

    override fun a(state: o1_2): Int? = state.b

    override fun c(params: k1): H4.a_2 {
        val page = params.a() as Int? ?: 0
        // Same paging as ArticlesPagingSource: page 2 gives offset 11, a null key gives 0.
        val offset = if (params.a() != null) (page - 1) * 10 + 1 else 0
        // Only the date part is sent; time and offset are dropped, and null bounds stay null.
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val areaValues = y6.b_2()
        // Area ids are sent as strings in their original order.
        areaValues.a = areas.map { it.toString() }
        val single = x4.h_2.l(
            eventsApi.eventsList(
                organization,
                ordering.queryStringName,
                search,
                params.a,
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
        )
        // Kind 2 maps results to EVENT_FEED events.
        val mapped = H4.a_2(single, PageResultMapper(page, params, 2), 0)
        return H4.a_2(mapped, A3.b_2(15), 1)
    }
}
