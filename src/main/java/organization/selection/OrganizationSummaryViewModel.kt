/*
 * Fetches the user's organization summaries and publishes them as list items. Fetched lists go
 * through SummaryCallback into a BehaviorSubject, whose stream, set up in init, maps them and
 * posts them to LiveData; failures are only logged. Each fetchSummaries call adds one more
 * subscription to the shared disposables, which are cleared when the view model is.
 */
package organization.selection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import news.molo.android.core.model.OrganizationSummary
import news.molo.android.core.model.OrganizationSummaryListItem
import app.prefs.SharedPrefs
import app.data.remote.ApiModelMapper
import app.data.remote.OrganizationRepository

@HiltViewModel
class OrganizationSummaryViewModel @Inject constructor(
    private val organizationRepository: OrganizationRepository
) : ViewModel() {

    val organizationsSubject: BehaviorSubject<List<OrganizationSummary>> = BehaviorSubject.create()
    val organizations = MutableLiveData<List<OrganizationSummaryListItem>>()

    private val disposables = CompositeDisposable()

    init {
        organizationsSubject.hide()
            .map(OrganizationSummaryMapper)
            .subscribe { organizations.postValue(it) }
            .addTo(disposables)
    }

    fun fetchSummaries() {
        // The auth header is read again on each call, so a changed login is picked up by the next
        // fetch.
        val userToken = SharedPrefs.authHeader(SharedPrefs.read(organizationRepository.context))
        organizationRepository.usersApi.usersSummaryList(userToken)
            .map(ApiModelMapper.ORGANIZATION_SUMMARY)
            .subscribeBy(
                onError = SummaryCallback(this, 0),
                onNext = SummaryCallback(this, 1)
            ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
