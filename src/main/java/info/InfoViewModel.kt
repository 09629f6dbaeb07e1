package info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import appconsumers.ApplicationConsumer
import consumers.EventTrigger
import consumers.ValueConsumer
import disposables.DisposableBag
import functions.DefaultHandlers
import livedata.LinkResultConsumer
import app.callbacks.SingleLiveEvent
import news.molo.android.core.model.MoloLinkType
import observables.WrappedObservable
import observers.ErrorHandlingObserver
import relay.StateSubject
import relay.current
import relay.publish
import app.data.remote.ApiModelMapper
import repositories.AppUrlRepository
import repositories.InfoItemRepository
import repositories.UserRepository
import app.map.callbacks.DisposableExtensions
import rxutil.DispatcherHolder

class InfoViewModel(
    val infoItemRepository: InfoItemRepository,
    val appUrlRepository: AppUrlRepository,
    val userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {
    val infoItemsSubject = StateSubject.create()
    val infoItemsLiveData = MutableLiveData<Any>()
    val privacyUrlSubject = StateSubject.create()
    val imprintUrlSubject = StateSubject.create()
    val aboutUrlSubject = StateSubject.create()
    val termsUrlSubject = StateSubject.create()
    val openUrlSubject = StateSubject.create()
    val linkLoader = SingleLiveEvent<String>(0)
    val appLinksSubject = StateSubject.create()
    val linksLiveData = MutableLiveData<Any>()
    /**
     * Every subscription made here goes into this bag, which onCleared empties.
     */
    val disposables = DisposableBag(1)
    val compositeDisposable get() = disposables

    init {
        // Each subject is bridged to a LiveData or single event. Errors and completion use the
        // default handlers.
        val infoItemsObservable = WrappedObservable(this.infoItemsSubject, 1)
        val openUrlObservable = WrappedObservable(this.openUrlSubject, 1)
        val appLinksObservable = WrappedObservable(this.appLinksSubject, 1)
        val onError = DefaultHandlers.ON_ERROR
        val onComplete = DefaultHandlers.ON_COMPLETE

        val schedulers = ValueConsumer(infoItemsLiveData, 17)
        val subject = ErrorHandlingObserver(
            schedulers,
            onError,
            onComplete
        )
        infoItemsObservable.subscribe(subject)
        this.disposables.add(subject)

        val onNextLa = EventTrigger(linkLoader, 4)
        val subject1 = ErrorHandlingObserver(
            onNextLa,
            onError,
            onComplete
        )
        openUrlObservable.subscribe(subject1)
        this.disposables.add(subject1)

        val onNextLb = ValueConsumer(linksLiveData, 18)
        val subject2 = ErrorHandlingObserver(
            onNextLb,
            onError,
            onComplete
        )
        appLinksObservable.subscribe(subject2)
        this.disposables.add(subject2)

        val onNextL = ApplicationConsumer(application, 14)
        val subject3 = ErrorHandlingObserver(
            onNextL,
            onError,
            onComplete
        )
        // Unlike the other URLs, terms URLs are also passed to an application-level consumer.
        this.termsUrlSubject.subscribe(subject3)
        this.disposables.add(subject3)

        // Links are requested once at creation. A failure is only logged (kind 1), and success
        // fills the four URL subjects (kind 2).
        this.disposables.add(
            DispatcherHolder.subscribeWith(
                this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS),
                InfoViewModelHandler(this, 1),
                InfoViewModelHandler(this, 2)
            )
        )
    }

    fun openLinkNow(type: MoloLinkType) {
        // A type whose URL has not loaded yet publishes null to openUrlSubject.
        val `object`: String? = when (type) {
            MoloLinkType.ABOUT -> this.aboutUrlSubject.current() as String?
            MoloLinkType.PRIVACY -> this.privacyUrlSubject.current() as String?
            MoloLinkType.IMPRINT -> this.imprintUrlSubject.current() as String?
            MoloLinkType.TERMS -> this.termsUrlSubject.current() as String?
        }
        this.openUrlSubject.publish(`object`)
    }

    fun openLink(type: MoloLinkType) {
        // Only the privacy, imprint and about URLs are checked. When all three are present, the
        // link opens without a new request.
        if (this.privacyUrlSubject.current() != null && this.imprintUrlSubject.current() != null && this.aboutUrlSubject.current() != null) {
            openLinkNow(type)
            return
        }
        // Otherwise the links are fetched again. Failures are logged (kind 0), and
        // LinkResultConsumer handles the result for the requested type.
        DisposableExtensions.addTo(
            DispatcherHolder.subscribeWith(
                this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS),
                InfoViewModelHandler(this, 0),
                LinkResultConsumer(3, this, type)
            ), this.disposables
        )
    }

    public override fun onCleared() {
        // Clearing the bag keeps pending requests from publishing into a cleared model.
        this.disposables.clear()
    }
}
