package paging

import androidx.paging.PagingDataAdapter

/** A paged list adapter of any item and holder type, as the event list screen holds either kind. */
typealias PagedAdapter = PagingDataAdapter<*, *>
