package app.events

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import androidx.paging.rxjava3.cachedIn
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import androidx.paging.rxjava3.flowable
import app.data.remote.ActionRunner
import app.data.remote.EventRepository
import app.ui.observers.LiveDataObserver
import com.jakewharton.rxrelay3.BehaviorRelay

/** Paging data of the bookmarked events (items typed Any, as the events adapter takes them). */
typealias BookmarkedEventsPage = PagingData<Any>

/**
 * Keeps the latest bookmark paging result in a relay and mirrors it to live data for the view.
 */
class BookmarksViewModel(val eventRepository: EventRepository) : ViewModel() {
    val bookmarksSubject: BehaviorRelay<BookmarkedEventsPage> =
        BehaviorRelay.create<BookmarkedEventsPage>()
    val bookmarksLiveData: MutableLiveData<BookmarkedEventsPage> =
        MutableLiveData<BookmarkedEventsPage>()
    /**
     * Holds every subscription of this view model. All are disposed together in onCleared.
     */
    val subscriptions: CompositeDisposable = CompositeDisposable()
    /** The latest refresh's subscription; setting a new one disposes the one before. */
    val bookmarksRun: SerialDisposable = SerialDisposable().also { subscriptions.add(it) }

    init {
        // Every value of the subject is passed on to the live data
        val source = bookmarksSubject.hide()
        val observer = LambdaObserver(
            LiveDataObserver(bookmarksLiveData, 6),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        source.subscribe(observer)
        // Registered so that onCleared also ends the relay to live data forwarding.
        subscriptions.add(observer)
    }

    fun refreshBookmarks() {
        val repository = eventRepository
        val config = PagingConfig(10)
        val sourceFactory = ActionRunner(repository, 0)
        @Suppress("UNCHECKED_CAST")
        val pagingFlow = Pager(config) { sourceFactory() as PagingSource<Int, Any> }.flowable
        val collectJob = pagingFlow.cachedIn(viewModelScope)
        // Each refresh replaces the subscription of the one before, which is disposed. A failure is
        // only logged and the relay keeps its last value.
        bookmarksRun.set(
            collectJob.subscribe(
                { pagingData: BookmarkedEventsPage ->
                    bookmarksSubject.accept(pagingData)
                },
                { exception: Throwable ->
                    Log.d(BookmarksViewModel::class.java.name, "getBookmarks failed", exception)
                }
            ),
        )
    }

    public override fun onCleared() {
        subscriptions.clear()
    }
}
