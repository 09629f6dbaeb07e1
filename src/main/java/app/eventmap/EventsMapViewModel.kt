/*
 * Keeps the events map's latest loading state in a relay that the map fragment observes, beside
 * the use case that fetches located events. Both use the one repository.
 */
package app.eventmap

import androidx.lifecycle.ViewModel
import app.data.remote.EventRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import state.ViewEvent

/** The events map's model: the state of loading the events that have a position. */
class EventsMapViewModel(eventRepository: EventRepository) : ViewModel() {
    val getEventsWithLocation = GetEventsWithLocation(eventRepository)

    /** Loading, the loaded events (a List of Event) or the failure; the latest is kept. */
    val events: BehaviorRelay<ViewEvent<*>> = BehaviorRelay.create()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
