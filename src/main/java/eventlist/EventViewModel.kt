package eventlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.StreamSource
import callbacks.CallbackObserver
import disposables.DisposableGroup
import functions.EmptyCallbacks
import livedata.LiveDataSetter
import observable.RelayObservable
import paging.PageData
import relays.DataRelay
import app.data.remote.ArticleRepository

/**
 * Holds the recent-articles pages shown by EventFragment, along with the subscriptions it creates.
 */
class EventViewModel(val eventRepository: ArticleRepository) : ViewModel() {
    val articleRelay: DataRelay = DataRelay.create()
    val recentArticles: MutableLiveData<PageData> = MutableLiveData()
    val disposables: DisposableGroup = DisposableGroup(1)

    init {
        // Every value pushed to the relay is posted to recentArticles
        val source: StreamSource = RelayObservable(articleRelay, 1)
        val setter = LiveDataSetter(recentArticles, 20)
        val errorHandler = EmptyCallbacks.missingErrorHandler
        val completeAction = EmptyCallbacks.emptyAction
        val observer = CallbackObserver(setter, errorHandler, completeAction)
        source.subscribe(observer)
        // Adding the observer to the group ends the relay subscription in onCleared.
        disposables.add(observer)
    }

    override fun onCleared() {
        // Disposes the relay subscription and every subscription the fragment added to this group.
        this.disposables.dispose()
    }
}
