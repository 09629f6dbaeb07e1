/*
 * Loads the organizations of one type and the user's push settings, each into a BehaviorSubject,
 * and combines the latest of both into the list items shown by the selection dialog. Both requests
 * start in init with an auth header read from shared preferences. The combined list appears only
 * after each subject has emitted at least once. The click and push listeners read and write these
 * fields directly and add their subscriptions to the same disposables.
 */
package organization.selection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationType
import news.molo.android.core.model.Push
import app.prefs.SharedPrefs
import app.data.remote.ApiModelMapper
import app.data.remote.OrganizationRepository
import app.data.remote.ProfileRepository

@HiltViewModel
class OrganizationSelectionViewModel @Inject constructor(
    val organizationRepository: OrganizationRepository,
    val pushRepository: ProfileRepository,
    savedStateHandle: SavedStateHandle,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Read from saved state under "type". When it is missing, UNKNOWN is used and its
     * queryStringName goes into the request.
     */
    val type: OrganizationType = savedStateHandle.get<OrganizationType>("type") ?: OrganizationType.UNKNOWN

    val pushSubject: BehaviorSubject<Push> = BehaviorSubject.create()

    val organizationsSubject: BehaviorSubject<List<Organization>> = BehaviorSubject.create()

    val organizations = MutableLiveData<List<OrganizationListItem>>()

    /**
     * PushSettingsListener kind 0 posts an organization id here.
     */
    val organizationSelection = MutableLiveData<Int>()

    val organizationsSaved = MutableLiveData<Unit>()

    val disposables = CompositeDisposable()

    init {
        Observable.combineLatest(
            organizationsSubject.hide(),
            pushSubject.hide(),
            OrganizationListCombiner(this)
        )
            .subscribe { organizations.postValue(it) }
            .addTo(disposables)

        val organizationsToken = SharedPrefs.authHeader(SharedPrefs.read(organizationRepository.context))
        organizationRepository.organizationsApi.organizationsList(organizationsToken, type.queryStringName)
            .map(ApiModelMapper.ORGANIZATION_LIST)
            // A failed request leaves the list empty.
            .subscribe({ organizationsSubject.onNext(it as List<Organization>) }, { })
            .addTo(disposables)

        val pushToken = SharedPrefs.authHeader(SharedPrefs.read(pushRepository.context))
        // A failed push request is replaced by a Push with every flag false, so the combined list
        // still emits.
        pushRepository.usersApi.usersPushList(pushToken)
            .map(ApiModelMapper.PUSH)
            .cast(Push::class.java)
            .onErrorReturnItem(Push(SharedPrefs.authHeader(SharedPrefs.read(application)) ?: "", false, false, false))
            .subscribe { pushSubject.onNext(it) }
            .addTo(disposables)
    }

    override fun onCleared() = disposables.clear()
}
