/*
 * Keeps the info screen's state in BehaviorRelays and bridges them to LiveData and to linkLoader.
 * On creation it subscribes the bridges and fetches the app link list. The mapped result of that
 * fetch fills the privacy, imprint, about and terms URL relays. openLink reads those cached URLs,
 * or fetches the list again when they are missing. openLinkNow pushes the chosen URL into
 * openUrlSubject, whose subscriber feeds an EventTrigger built on linkLoader. Every subscription
 * is stored in disposables and cleared in onCleared.
 */
package info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import appconsumers.ApplicationConsumer
import consumers.EventTrigger
import consumers.ValueConsumer
import livedata.LinkResultConsumer
import app.callbacks.SingleLiveEvent
import news.molo.android.core.model.MoloLinkType
import relay.publish
import app.data.remote.ApiModelMapper
import repositories.AppUrlRepository
import repositories.InfoItemRepository
import repositories.UserRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class InfoViewModel(
    val infoItemRepository: InfoItemRepository,
    val appUrlRepository: AppUrlRepository,
    val userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {
    /**
     * BehaviorRelays keep their latest value, replay it to each new subscriber and never
     * terminate, so the relays themselves never reach the error and complete handlers below.
     */
    val infoItemsSubject = BehaviorRelay.create<Any>()
    val infoItemsLiveData = MutableLiveData<Any>()
    val privacyUrlSubject = BehaviorRelay.create<Any>()
    val imprintUrlSubject = BehaviorRelay.create<Any>()
    val aboutUrlSubject = BehaviorRelay.create<Any>()
    val termsUrlSubject = BehaviorRelay.create<Any>()
    val openUrlSubject = BehaviorRelay.create<Any>()
    val linkLoader = SingleLiveEvent<String>(0)
    val appLinksSubject = BehaviorRelay.create<Any>()
    val linksLiveData = MutableLiveData<Any>()
    val disposables = CompositeDisposable()
    val compositeDisposable get() = disposables

    init {
        // Each infoItemsObserver is bridged to a LiveData or single event. Errors and completion use the
        // default handlers.
        val infoItemsObservable = this.infoItemsSubject.hide()
        val openUrlObservable = this.openUrlSubject.hide()
        val appLinksObservable = this.appLinksSubject.hide()
        val onError = Functions.ON_ERROR_MISSING
        val onComplete = Functions.EMPTY_ACTION

        val onInfoItems = ValueConsumer(infoItemsLiveData, 17)
        val infoItemsObserver = LambdaObserver(
            onInfoItems,
            onError,
            onComplete,
            Functions.emptyConsumer()
        )
        infoItemsObservable.subscribe(infoItemsObserver)
        // Storing each observer in disposables ties its lifetime to the view model; without this
        // it would stay subscribed after onCleared.
        this.disposables.add(infoItemsObserver)

        val onOpenUrl = EventTrigger(linkLoader, 4)
        val openUrlObserver = LambdaObserver(
            onOpenUrl,
            onError,
            onComplete,
            Functions.emptyConsumer()
        )
        openUrlObservable.subscribe(openUrlObserver)
        this.disposables.add(openUrlObserver)

        val onLinks = ValueConsumer(linksLiveData, 18)
        val linksObserver = LambdaObserver(
            onLinks,
            onError,
            onComplete,
            Functions.emptyConsumer()
        )
        appLinksObservable.subscribe(linksObserver)
        this.disposables.add(linksObserver)

        // Unlike the other relays, termsUrlSubject is subscribed without hide, and its values
        // drive an ApplicationConsumer built on the application rather than a LiveData.
        val onTermsUrl = ApplicationConsumer(application, 14)
        val termsUrlObserver = LambdaObserver(
            onTermsUrl,
            onError,
            onComplete,
            Functions.emptyConsumer()
        )
        this.termsUrlSubject.subscribe(termsUrlObserver)
        this.disposables.add(termsUrlObserver)

        // The initial fetch maps the response with MOLO_LINKS. Errors go to InfoViewModelHandler
        // kind 1, which only logs; results go to kind 2, which publishes the four URLs.
        this.disposables.add(
            this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS).subscribeBy(
                onError = InfoViewModelHandler(this, 1),
                onNext = InfoViewModelHandler(this, 2)
            )
        )
    }

    fun openLinkNow(type: MoloLinkType) {
        // Each type reads its relay's current value, which is null until the first fetch has
        // published. A non-String value throws ClassCastException.
        val url: String? = when (type) {
            MoloLinkType.ABOUT -> this.aboutUrlSubject.value as String?
            MoloLinkType.PRIVACY -> this.privacyUrlSubject.value as String?
            MoloLinkType.IMPRINT -> this.imprintUrlSubject.value as String?
            MoloLinkType.TERMS -> this.termsUrlSubject.value as String?
        }
        this.openUrlSubject.publish(url)
    }

    fun openLink(type: MoloLinkType) {
        // The fast path needs privacy, imprint and about all cached. Otherwise the list is fetched
        // again and LinkResultConsumer, given the type, handles the result, while failures are
        // logged by InfoViewModelHandler kind 0.
        if (this.privacyUrlSubject.value != null && this.imprintUrlSubject.value != null && this.aboutUrlSubject.value != null) {
            openLinkNow(type)
            return
        }
        this.appUrlRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS).subscribeBy(
            onError = InfoViewModelHandler(this, 0),
            onNext = LinkResultConsumer(3, this, type)
        ).addTo(this.disposables)
    }

    public override fun onCleared() {
        // clear disposes every stored subscription, including fetches still in flight, but unlike
        // dispose it leaves the container usable.
        this.disposables.clear()
    }
}
