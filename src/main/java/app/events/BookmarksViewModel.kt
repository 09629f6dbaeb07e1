package app.events

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.PagingConfig
import kotlin.coroutines.EmptyCoroutineContext
import app.coroutine.sync.ArticleSimilarResult
import app.coroutine.sync.ProducerFlow
import app.coroutine.sync.SuspendingBlock
import B4.CompositeDisposable
import C0.FlowCollectJob
import C4.RxSchedulers
import D4.ErrorHandlingObserver
import G4.DiffHelper
import G4.FlowToObservable
import H5.ActionRunner
import H5.EventRepository
import O5.LiveDataObserver
import R4.BehaviorRelay
import app.flow.FlowKt
import app.map.callbacks.DisposableExtensions
import z2.DispatcherHolder

/**
 * Keeps the latest bookmark paging result in a relay and mirrors it to live data for the view.
 */
class BookmarksViewModel(val eventRepository: EventRepository) : ViewModel() {
    val bookmarksSubject: BehaviorRelay<ArticleSimilarResult> =
        BehaviorRelay.create<ArticleSimilarResult>()
    val bookmarksLiveData: MutableLiveData<ArticleSimilarResult> =
        MutableLiveData<ArticleSimilarResult>()
    /**
     * Holds every subscription of this view model. All are disposed together in onCleared.
     */
    val subscriptions: CompositeDisposable = CompositeDisposable(1)

    init {
        // Every value of the subject is passed on to the live data
        val source = DiffHelper(bookmarksSubject, 1)
        val observer = ErrorHandlingObserver(
            LiveDataObserver(bookmarksLiveData, 6),
            RxSchedulers.ON_ERROR_MISSING,
            RxSchedulers.EMPTY_ACTION
        )
        source.subscribe(observer)
        // Registered so that onCleared also ends the relay to live data forwarding.
        subscriptions.add(observer)
    }

    fun refreshBookmarks() {
        val repository = eventRepository
        val config = PagingConfig()
        val sourceFactory = ActionRunner(repository, 0)
        val pagingFlow = FlowKt.buffer(ProducerFlow(SuspendingBlock(sourceFactory, null), null, config).flow, -1)
        val collectJob = FlowCollectJob(8, EmptyCoroutineContext, pagingFlow)
        // Each refresh adds one more subscription. Earlier ones stay until onCleared. A failure is
        // only logged and the relay keeps its last value.
        DisposableExtensions.addTo(
            DispatcherHolder.subscribeBy(
                DisposableExtensions.cachedIn(FlowToObservable(collectJob, 0), viewModelScope),
                { exception: Throwable ->
                    Log.d(BookmarksViewModel::class.java.name, "getBookmarks failed", exception)
                },
                { pagingData: ArticleSimilarResult ->
                    bookmarksSubject.accept(pagingData)
                }
            ),
            subscriptions
        )
    }

    public override fun onCleared() {
        subscriptions.clear()
    }
}
