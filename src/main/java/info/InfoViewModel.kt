package info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.adapter2.MultiRoleAdapter
import consumers.EventTrigger
import app.ui.observers.LiveDataObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.internal.functions.Functions as DefaultHandlers
import livedata.LinkResultConsumer
import app.callbacks.SingleLiveEvent
import news.molo.android.core.model.MoloLinkType
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ErrorHandlingObserver
import com.jakewharton.rxrelay3.BehaviorRelay as StateSubject
import app.data.remote.ApiModelMapper
import app.data.remote.AppLinksRepository
import app.data.remote.PushRepository
import app.data.remote.UserRepository
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class InfoViewModel(
    val infoItemRepository: PushRepository,
    val appUrlRepository: AppLinksRepository,
    val userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {
    val infoItemsSubject = StateSubject.create<Any>()
    val infoItemsLiveData = MutableLiveData<Any>()
    val privacyUrlSubject = StateSubject.create<Any>()
    val imprintUrlSubject = StateSubject.create<Any>()
    val aboutUrlSubject = StateSubject.create<Any>()
    val termsUrlSubject = StateSubject.create<Any>()
    val openUrlSubject = StateSubject.create<Any>()
    val linkLoader = SingleLiveEvent<String>(0)
    val appLinksSubject = StateSubject.create<Any>()
    val linksLiveData = MutableLiveData<Any>()
    /**
     * Every subscription made here goes into this bag, which onCleared empties.
     */
    val disposables = DisposableBag()

    init {
        // Each subject is bridged to a LiveData or single event. Errors and completion use the
        // default handlers.
        val infoItemsObservable = this.infoItemsSubject.hide()
        val openUrlObservable = this.openUrlSubject.hide()
        val appLinksObservable = this.appLinksSubject.hide()
        val onError = DefaultHandlers.ON_ERROR_MISSING
        val onComplete = DefaultHandlers.EMPTY_ACTION

        val schedulers = LiveDataObserver(infoItemsLiveData, 17)
        val subject = ErrorHandlingObserver(
            schedulers,
            onError,
            onComplete,
            DefaultHandlers.emptyConsumer()
        )
        infoItemsObservable.subscribe(subject)
        this.disposables.add(subject)

        val onNextLa = EventTrigger(linkLoader, 4)
        val subject1 = ErrorHandlingObserver(
            onNextLa,
            onError,
            onComplete,
            DefaultHandlers.emptyConsumer()
        )
        openUrlObservable.subscribe(subject1)
        this.disposables.add(subject1)

        val onNextLb = LiveDataObserver(linksLiveData, 18)
        val subject2 = ErrorHandlingObserver(
            onNextLb,
            onError,
            onComplete,
            DefaultHandlers.emptyConsumer()
        )
        appLinksObservable.subscribe(subject2)
        this.disposables.add(subject2)

        val onNextL = MultiRoleAdapter(application, 14)
        val subject3 = ErrorHandlingObserver(
            onNextL,
            onError,
            onComplete,
            DefaultHandlers.emptyConsumer()
        )
        // Unlike the other URLs, terms URLs are also passed to an application-level consumer.
        this.termsUrlSubject.subscribe(subject3)
        this.disposables.add(subject3)

        // Links are requested once at creation. A failure is only logged (kind 1), and success
        // fills the four URL subjects (kind 2).
        this.disposables.add(
            this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS).subscribeBy(
                onError = InfoViewModelHandler(this, 1),
                onNext = InfoViewModelHandler(this, 2)
            )
        )
    }

    fun openLinkNow(type: MoloLinkType) {
        // A type whose URL has not loaded yet throws here; openLink loads the links first.
        val `object`: String? = when (type) {
            MoloLinkType.ABOUT -> this.aboutUrlSubject.value as String?
            MoloLinkType.PRIVACY -> this.privacyUrlSubject.value as String?
            MoloLinkType.IMPRINT -> this.imprintUrlSubject.value as String?
            MoloLinkType.TERMS -> this.termsUrlSubject.value as String?
        }
        this.openUrlSubject.accept(`object`!!)
    }

    fun openLink(type: MoloLinkType) {
        // Only the privacy, imprint and about URLs are checked. When all three are present, the
        // link opens without a new request.
        if (this.privacyUrlSubject.value != null && this.imprintUrlSubject.value != null && this.aboutUrlSubject.value != null) {
            openLinkNow(type)
            return
        }
        // Otherwise the links are fetched again. Failures are logged (kind 0), and
        // LinkResultConsumer handles the result for the requested type.
        this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS).subscribeBy(
                onError = InfoViewModelHandler(this, 0),
                onNext = LinkResultConsumer(3, this, type)
            ).addTo(this.disposables)
    }

    public override fun onCleared() {
        // Clearing the bag keeps pending requests from publishing into a cleared model.
        this.disposables.clear()
    }
}
