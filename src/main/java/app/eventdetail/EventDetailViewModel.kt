package app.eventdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import app.data.remote.ApiModelMapper
import app.data.remote.EventRepository
import delegates.DispatcherHolder
import app.receiver.ValueReceiver
import app.rx.disposables.DisposableBag
import app.rx.functions.RxSchedulers
import app.rx.observable.RelayObservable
import app.rx.observers.CallbackObserver as ErrorHandlingObserver
import com.jakewharton.rxrelay3.BehaviorRelay
import app.events.ViewEvent
import app.ui.observers.ConsumerAdapter
import news.molo.android.core.model.Event

class EventDetailViewModel(
    val eventRepository: EventRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing eventId argument falls back to 0, and that id is still requested from the API.
     */
    val eventId: Int = savedStateHandle.get<Int>("eventId") ?: 0

    val eventStore = BehaviorRelay.create<Event>()

    val eventLiveData = MutableLiveData<Event>()

    val organizationActions = BehaviorRelay.create<Int>()

    val organizationLiveData = SingleLiveEvent<Int>(0)

    val calendarActions = BehaviorRelay.create<Event>()

    val calendarLiveData = SingleLiveEvent<Event>(0)

    val mapAction = BehaviorRelay.create<Event>()

    val mapLiveData = SingleLiveEvent<Event>(0)

    val fetchStates = BehaviorRelay.create<ViewEvent>()

    /**
     * This is a plain MutableLiveData, so the latest ViewEvent is redelivered to a new observer.
     */
    val fetchLiveData = MutableLiveData<ViewEvent>()

    val linkActions = BehaviorRelay.create<String>()

    val linkLiveData = SingleLiveEvent<String>(0)

    val bookmarkedSignals = BehaviorRelay.create<Unit>()

    val bookmarkedLiveData = SingleLiveEvent<Unit>(0)

    val imageAction = BehaviorRelay.create<String>()

    val imageLiveData = SingleLiveEvent<String>(0)
    val disposables = DisposableBag(1)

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
     * Each relay is bridged to its LiveData by an observer held in disposables, so all are
     * released together. Errors go to the default handler. The event fetch at the end starts as
     * soon as the model is created; BookmarkCallback 3 stores the result in eventStore, and 2 logs
     * failures.
     */
    init {
        disposables.add(
            ErrorHandlingObserver(
                ValueReceiver(eventLiveData, 11),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(eventStore, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                ConsumerAdapter(calendarLiveData, 2),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(calendarActions, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                LiveEventSetter(mapLiveData, 1),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(mapAction, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                ConsumerAdapter(linkLiveData, 3),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(linkActions, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                LiveEventSetter(organizationLiveData, 0),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(organizationActions, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                LiveEventSetter(bookmarkedLiveData, 2),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(bookmarkedSignals, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                ValueReceiver(fetchLiveData, 12),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(fetchStates, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                LiveEventSetter(imageLiveData, 3),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(imageAction, 1).subscribe(it) }
        )

        /// this performs fetching the event

        disposables.add(
            DispatcherHolder.subscribeBy(
                eventRepository.api
                    .eventsRead(eventId)
                    .map(ApiModelMapper.EVENT_LIST),
                BookmarkCallback(this, 2),
                BookmarkCallback(this, 3)
            )
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
