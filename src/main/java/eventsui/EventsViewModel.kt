/*
 * Builds the paged event stream for the events list from four filters and a refresh signal. The
 * constructor subscribes one combineLatest chain. Any change of date range, tags, areas or search
 * query, and any refresh, creates a new EventsListLoader and a new Pager over it, and switchMap
 * drops the pager before it. Pages are cached in viewModelScope and handed to FetchResultHandler,
 * and the chain lives until onCleared disposes it.
 */
package eventsui

import androidx.lifecycle.LiveData
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava3.cachedIn
import androidx.paging.rxjava3.flowable
import app.data.remote.EventRepository
import app.data.remote.EventsListLoader
import app.eventsui.FetchResultHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asObservable
import news.molo.android.core.model.Area
import news.molo.android.core.model.Event
import news.molo.android.core.model.EventListOrdering
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Date

/** Events list: filters (dates, tags, areas, search) and refreshes drive one paged event stream. */
class EventsViewModel(
    val eventRepository: EventRepository,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Start and end of the date window, each null for an open bound; a set Date becomes an
     * OffsetDateTime in the device zone, e.g. 23:00 UTC turns into 00:00+01:00 of the next day in
     * a UTC+1 zone.
     */
    val dateRange = MutableStateFlow<Pair<Date?, Date?>>(Pair(null, null))
    val selectedTags = MutableStateFlow<List<Int>>(emptyList())
    /**
     * Items are cast to Area when the loader is built, so an element of any other type throws
     * there and fails the chain.
     */
    val selectedAreas = MutableStateFlow<List<*>>(emptyList<Area>())
    /**
     * Starts at the empty string so combineLatest has a query from the start; distinctUntilChanged
     * below ignores repeats of the same text.
     */
    val searchQuery: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * replay = 1 keeps the first tryEmit until the chain subscribes; without it the value would be
     * dropped and combineLatest would wait for a later refresh.
     */
    val refreshRequests = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val refreshSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Null until a page is stored; eventsLiveData skips the null.
     */
    val events = MutableStateFlow<PagingData<Event>?>(null)
    val disposables = CompositeDisposable()

    val eventsLiveData: LiveData<PagingData<Event>> = events.filterNotNull().asLiveData()
    val areasLiveData: LiveData<List<*>> = selectedAreas.asLiveData()
    val tagsLiveData: LiveData<List<Int>> = selectedTags.asLiveData()

    init {
        // Emitted before subscribing, so the merged refresh source has its first item at once and
        // the first loader is built without a user refresh.
        refreshRequests.tryEmit(Unit)
        // Emits only after all five sources have emitted once; the refresh value is ignored and
        // only causes a rebuild with the current filters, each rebuild paging in pages of 10.
        Observable.combineLatest(
            dateRange.asObservable(),
            selectedTags.asObservable(),
            selectedAreas.asObservable(),
            searchQuery.distinctUntilChanged(),
            Observable.merge(refreshRequests.asObservable(), refreshSubject),
        ) { dates, tags, areas, query, _ ->
            EventsListLoader(
                eventRepository,
                dates.first?.let { OffsetDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) },
                dates.second?.let { OffsetDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) },
                EventListOrdering.DATE_ASC,
                query,
                tags,
                ArrayList(areas.map { (it as Area).id }),
            )
        }
            .switchMap { loader -> Pager(PagingConfig(pageSize = 10), pagingSourceFactory = loader).flowable.toObservable() }
            .cachedIn(viewModelScope)
            .subscribe(FetchResultHandler(this, 1)::invoke, FetchResultHandler(this, 0)::invoke)
            .addTo(disposables)
    }

    /**
     * Disposing the composite ends the subscription, so no new loaders or pages are produced after
     * the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
