package eventlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.data.remote.EventRepository
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import news.molo.android.core.model.Event

/**
 * Holds the event pages shown by EventFragment, along with the subscriptions it creates.
 */
class EventViewModel(val eventRepository: EventRepository) : ViewModel() {
    val eventsRelay: PublishRelay<PagingData<Event>> = PublishRelay.create()
    val events: MutableLiveData<PagingData<Event>> = MutableLiveData()
    val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Every value pushed to the relay is posted to events
        val subscription = eventsRelay.hide().subscribe(events::postValue)
        // Adding the subscription to the group ends it in onCleared.
        disposables.add(subscription)
    }

    override fun onCleared() {
        // Disposes the relay subscription and every subscription the fragment added to this group.
        this.disposables.dispose()
    }
}
