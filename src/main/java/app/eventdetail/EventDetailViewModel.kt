package app.eventdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import app.data.remote.ApiModelMapper
import app.data.remote.EventRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Event
import state.ViewEvent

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

    val bookmarkActions = PublishRelay.create<Int>()

    val bookmarkLiveData = SingleLiveEvent<Int>(0)

    val calendarActions = PublishRelay.create<Event>()

    val calendarLiveData = SingleLiveEvent<Event>(0)

    val mapAction = PublishRelay.create<Event>()

    val mapLiveData = SingleLiveEvent<Event>(0)

    val refreshRequests = PublishRelay.create<ViewEvent<*>>()

    /**
     * This is a plain MutableLiveData, so the latest ViewEvent is redelivered to a new observer.
     */
    val fetchLiveData = MutableLiveData<ViewEvent<*>>()

    val linkActions = PublishRelay.create<String>()

    val linkLiveData = SingleLiveEvent<String>(0)

    val bookmarkRequests = PublishRelay.create<Unit>()

    val shareLiveData = SingleLiveEvent<Unit>(0)

    val imageAction = PublishRelay.create<String>()

    val imageLiveData = SingleLiveEvent<String>(0)
    val disposables = CompositeDisposable()

    /**
     * Each relay is bridged to its LiveData by a subscription held in disposables, so all are
     * released together. Errors go to the default handler. The event fetch at the end starts as
     * soon as the model is created; BookmarkCallback 3 stores the result in eventStore, and 2 logs
     * failures.
     */
    init {
        disposables.add(eventStore.hide().subscribe(eventLiveData::postValue))

        disposables.add(calendarActions.hide().subscribe(calendarLiveData::postValue))

        disposables.add(mapAction.hide().subscribe(mapLiveData::postValue))

        disposables.add(linkActions.hide().subscribe(linkLiveData::postValue))

        disposables.add(bookmarkActions.hide().subscribe(bookmarkLiveData::postValue))

        disposables.add(bookmarkRequests.hide().subscribe(shareLiveData::postValue))

        disposables.add(refreshRequests.hide().subscribe(fetchLiveData::postValue))

        disposables.add(imageAction.hide().subscribe(imageLiveData::postValue))

        /// this performs fetching the event

        disposables.add(
            eventRepository.eventsApi
                .eventsRead(eventId)
                .map(ApiModelMapper.EVENT_LIST)
                .subscribeBy(
                    onError = BookmarkCallback(this, 2),
                    onNext = BookmarkCallback(this, 3)
                )
        )
    }
}
