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
import com.jakewharton.rxrelay3.BehaviorRelay as EventRelay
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

    val eventStore = EventRelay.create<Event>()

    val isLoading = MutableLiveData<Boolean>()

    val bookmarkActions = EventRelay.create<Int>()

    val bookmarkLiveData = SingleLiveEvent<Int>(0)

    val calendarActions = EventRelay.create<Event>()

    val calendarLiveData = SingleLiveEvent<Event>(0)

    val mapAction = EventRelay.create<Event>()

    val mapLiveData = SingleLiveEvent<Event>(0)

    val fetchSongRequests = EventRelay.create<ViewEvent>()

    /**
     * This is a plain MutableLiveData, so the latest ViewEvent is redelivered to a new observer.
     */
    val fetchLiveData = MutableLiveData<ViewEvent>()

    val linkActions = EventRelay.create<String>()

    val linkLiveData = SingleLiveEvent<String>(0)

    val bookmarkRequests = EventRelay.create<Unit>()

    val shareLiveData = SingleLiveEvent<Unit>(0)

    val imageAction = EventRelay.create<String>()

    val imageLiveData = SingleLiveEvent<String>(0)
    val disposables = DisposableBag(1)

    /** The live data above in the order the detail screen observes them. */
    val firstState: LiveData<Unit> get() = shareLiveData
    val secondState: LiveData<Boolean> get() = isLoading
    val thirdState: LiveData<Int> get() = bookmarkLiveData
    val fourthState: LiveData<Event> get() = calendarLiveData
    val fifthState: LiveData<Event> get() = mapLiveData
    val sixthState: LiveData<String> get() = linkLiveData
    val seventhState: LiveData<String> get() = imageLiveData
    val eighthState: LiveData<ViewEvent> get() = fetchLiveData

    /**
     * Each relay is bridged to its LiveData by an observer held in disposables, so all are
     * released together. Errors go to the default handler. The event fetch at the end starts as
     * soon as the model is created; BookmarkCallback 3 stores the result in eventStore, and 2 logs
     * failures.
     */
    init {
        disposables.add(
            ErrorHandlingObserver(
                ValueReceiver(isLoading, 11),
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
                LiveEventSetter(bookmarkLiveData, 0),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(bookmarkActions, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                LiveEventSetter(shareLiveData, 2),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(bookmarkRequests, 1).subscribe(it) }
        )

        disposables.add(
            ErrorHandlingObserver(
                ValueReceiver(fetchLiveData, 12),
                RxSchedulers.defaultErrorHandler, RxSchedulers.emptyAction
            ).also { RelayObservable(fetchSongRequests, 1).subscribe(it) }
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
