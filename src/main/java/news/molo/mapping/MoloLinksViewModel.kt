/*
 * Keeps one BehaviorSubject per link type and reads a link through the subject's current value.
 * requestLink posts a known link at once. Otherwise it fetches the links list, maps it through
 * ApiModelMapper.MOLO_LINKS and hands the result to SwitchLambda together with this view model and
 * the type. Each subscription is held in disposables until onCleared clears it.
 */
package news.molo.mapping

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.SwitchLambda
import app.data.remote.AppLinksRepository
import app.data.remote.ApiModelMapper
import android.util.Log
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import news.molo.android.core.model.MoloLinkType

/** The app's legal and about links for the onboarding pages; a requested link is published to openUrl. */
class MoloLinksViewModel(val linksRepository: AppLinksRepository) : ViewModel() {

    val privacyUrl: BehaviorSubject<String> = BehaviorSubject.create()
    val imprintUrl: BehaviorSubject<String> = BehaviorSubject.create()
    val aboutUrl: BehaviorSubject<String> = BehaviorSubject.create()
    val termsUrl: BehaviorSubject<String> = BehaviorSubject.create()

    val openUrl = MutableLiveData<String>()

    val disposables = CompositeDisposable()

    /** Opens the link of this type, fetching the links first when they are not loaded yet. */
    fun requestLink(type: MoloLinkType) {
        // The when has no else branch and covers every MoloLinkType, so adding a type stops this
        // from compiling until the new type is mapped.
        val subject = when (type) {
            MoloLinkType.ABOUT -> aboutUrl
            MoloLinkType.PRIVACY -> privacyUrl
            MoloLinkType.IMPRINT -> imprintUrl
            MoloLinkType.TERMS -> termsUrl
        }
        val url = subject.value
        if (url != null) {
            // postValue works from any thread. If several posts land before the main thread runs,
            // observers see only the last one.
            openUrl.postValue(url)
            return
        }
        // A failed fetch is only logged, so openUrl gets no value. Each call made while the
        // subject is still empty starts its own request.
        linksRepository.api.generalAppurlsList().map(ApiModelMapper.MOLO_LINKS).subscribeBy(
            onError = { Log.d(MoloLinksViewModel::class.java.name, "Failed to get app links") },
            onNext = { SwitchLambda(4, this, type).invoke(it) }
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
