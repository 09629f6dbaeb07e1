package app.events

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.rxjava3.cachedIn
import androidx.paging.rxjava3.flowable
import app.data.remote.ActionRunner
import app.data.remote.EventRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Event

/**
 * Keeps the latest bookmark paging result in a relay and mirrors it to live data for the view.
 */
class BookmarksViewModel(val eventRepository: EventRepository) : ViewModel() {
    val bookmarksSubject: BehaviorRelay<PagingData<Event>> =
        BehaviorRelay.create<PagingData<Event>>()
    val bookmarksLiveData: MutableLiveData<PagingData<Event>> =
        MutableLiveData<PagingData<Event>>()
    /**
     * Holds every subscription of this view model. All are disposed together in onCleared.
     */
    val subscriptions: CompositeDisposable = CompositeDisposable()

    init {
        // Every value of the subject is passed on to the live data
        val subscription = bookmarksSubject.hide().subscribe(bookmarksLiveData::postValue)
        // Registered so that onCleared also ends the relay to live data forwarding.
        subscriptions.add(subscription)
    }

    fun refreshBookmarks() {
        val repository = eventRepository
        // Ten bookmarks a page, as the paging source requests them.
        val config = PagingConfig(pageSize = 10)
        val sourceFactory = ActionRunner(repository, 0)
        @Suppress("UNCHECKED_CAST")
        val pager = Pager(config) { sourceFactory.invoke() as PagingSource<Int, Event> }
        // Each refresh adds one more subscription. Earlier ones stay until onCleared. A failure is
        // only logged and the relay keeps its last value.
        pager.flowable.toObservable().cachedIn(viewModelScope)
            .subscribeBy(
                onError = { exception: Throwable ->
                    Log.d(BookmarksViewModel::class.java.name, "getBookmarks failed", exception)
                },
                onNext = { pagingData: PagingData<Event> ->
                    bookmarksSubject.accept(pagingData)
                }
            )
            .addTo(subscriptions)
    }

    public override fun onCleared() {
        subscriptions.clear()
    }
}
