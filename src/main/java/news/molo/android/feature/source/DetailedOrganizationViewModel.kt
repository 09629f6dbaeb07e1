/*
 * Starts one organization request when the view model is created. It publishes the result on two
 * LiveData streams: stateLiveData carries the load state and organizationLiveData carries the
 * loaded value, and DetailedOrganizationFragment's callbacks observe both. The subscription is
 * held in disposables until the view model is cleared.
 */
package news.molo.android.feature.source

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.ApiModelMapper
import app.data.remote.OrganizationRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Organization
import state.Loaded
import state.Loading
import state.ErrorEvent
import state.GenericError
import state.ViewEvent

/** Loads the organization named by the "organizationId" argument. */
class DetailedOrganizationViewModel(
    val organizationRepository: OrganizationRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Reads the same "organizationId" key that DetailedOrganizationArgs requires; with no value
     * here, the request is made for id 0.
     */
    val organizationId: Int = savedStateHandle.get<Int>("organizationId") ?: 0

    /** Loading, loaded or failed. */
    val stateLiveData = MutableLiveData<ViewEvent<Organization>>(Loading)
    val organizationLiveData = MutableLiveData<Organization>()
    val disposables = CompositeDisposable()

    /**
     * Both callbacks use postValue, so results may arrive on any thread and still reach observers
     * on the main thread.
     */
    init {
        organizationRepository.organizationsApi.organizationsRead(organizationId)
            .map(ApiModelMapper.ORGANIZATION)
            .subscribeBy(
                onError = { stateLiveData.postValue(ErrorEvent(GenericError)) },
                onNext = {
                    stateLiveData.postValue(Loaded(it as Organization))
                    organizationLiveData.postValue(it)
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
