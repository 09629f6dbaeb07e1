/*
 * Holds one event's detail state: its id from saved state, relays that clicks and callbacks push
 * into, and live data exposed to the screen. In init, each relay is subscribed through a
 * LambdaObserver wrapping a receiver built on the matching live data, and then the event fetch
 * starts. Those subscriptions, the fetch and the bookmark requests added by DetailClickListener
 * all live in disposables until onCleared disposes them.
 */
package app.eventdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import app.data.remote.ApiModelMapper
import app.data.remote.EventRepository
import app.receiver.ValueReceiver
import com.jakewharton.rxrelay3.BehaviorRelay
import app.events.ViewEvent
import app.ui.observers.ConsumerAdapter
import news.molo.android.core.model.Event
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

class EventDetailViewModel(
    val eventRepository: EventRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * When the key is missing, the id falls back to 0, and that id is then fetched and bookmarked
     * like any other.
     */
    val eventId: Int = savedStateHandle.get<Int>("eventId") ?: 0

    /**
     * Holds the latest fetched event; a BehaviorRelay replays it to new subscribers, and its value
     * stays null until the first fetch result arrives, which the click handlers check for.
     */
    val eventStore = BehaviorRelay.create<Event>()

    val eventLiveData = MutableLiveData<Event>()

    val organizationActions = BehaviorRelay.create<Int>()

    val organizationLiveData = SingleLiveEvent<Int>(0)

    val calendarActions = BehaviorRelay.create<Event>()

    val calendarLiveData = SingleLiveEvent<Event>(0)

    val mapAction = BehaviorRelay.create<Event>()

    val mapLiveData = SingleLiveEvent<Event>(0)

    val fetchStates = BehaviorRelay.create<ViewEvent>()

    val fetchLiveData = MutableLiveData<ViewEvent>()

    val linkActions = BehaviorRelay.create<String>()

    val linkLiveData = SingleLiveEvent<String>(0)

    /**
     * Receives one Unit per successful bookmark or removal request.
     */
    val bookmarkedSignals = BehaviorRelay.create<Unit>()

    val bookmarkedLiveData = SingleLiveEvent<Unit>(0)

    val imageAction = BehaviorRelay.create<String>()

    val imageLiveData = SingleLiveEvent<String>(0)
    /**
     * Shared with DetailClickListener for bookmark requests. Once disposed, a CompositeDisposable
     * disposes any disposable added later right away.
     */
    val disposables = CompositeDisposable()

    /** The live data above in the order the detail screen observes them. */
    val bookmarkedState: LiveData<Unit> get() = bookmarkedLiveData
    val eventState: LiveData<Event> get() = eventLiveData
    val organizationState: LiveData<Int> get() = organizationLiveData
    val calendarState: LiveData<Event> get() = calendarLiveData
    val mapState: LiveData<Event> get() = mapLiveData
    val linkState: LiveData<String> get() = linkLiveData
    val imageState: LiveData<String> get() = imageLiveData
    val fetchState: LiveData<ViewEvent> get() = fetchLiveData

    /**
     * hide() exposes each relay only as an Observable. Relays never signal errors, so the
     * ON_ERROR_MISSING handler and the empty actions are only filler. The fetch is wired last; its
     * errors go to BookmarkCallback action 2, which logs them, and its values go to action 3,
     * which falls through to accepting the event into eventStore.
     */
    init {
        disposables.add(
            LambdaObserver(
                ValueReceiver(eventLiveData, 11),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { eventStore.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                ConsumerAdapter(calendarLiveData, 2),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { calendarActions.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                LiveEventSetter(mapLiveData, 1),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { mapAction.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                ConsumerAdapter(linkLiveData, 3),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { linkActions.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                LiveEventSetter(organizationLiveData, 0),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { organizationActions.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                LiveEventSetter(bookmarkedLiveData, 2),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { bookmarkedSignals.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                ValueReceiver(fetchLiveData, 12),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { fetchStates.hide().subscribe(it) }
        )

        disposables.add(
            LambdaObserver(
                LiveEventSetter(imageLiveData, 3),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            ).also { imageAction.hide().subscribe(it) }
        )

        /// this performs fetching the event

        disposables.add(
            eventRepository.api
                .eventsRead(eventId)
                .map(ApiModelMapper.EVENT_LIST)
                .subscribeBy(onError = BookmarkCallback(this, 2), onNext = BookmarkCallback(this, 3))
        )
    }

    /**
     * Disposes the relay subscriptions, the fetch and any pending bookmark requests together.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
