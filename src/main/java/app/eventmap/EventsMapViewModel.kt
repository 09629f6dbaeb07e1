package app.eventmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.remote.EventRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import news.molo.android.core.model.Event

/** The events map's model: the events that have a position. */
class EventsMapViewModel(eventRepository: EventRepository) : ViewModel() {
    val getEventsWithLocation = GetEventsWithLocation(eventRepository)
    val events = MutableLiveData<List<Event>>()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
