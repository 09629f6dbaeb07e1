/*
 * Handles clicks from the organization selection dialog: marking an organization as selected, or
 * switching push notifications for one organization type. A push change starts from a copy of the
 * current settings, sets one flag and sends the settings. Only after that does it push the new
 * object into the view model's subject, which redraws the list through the combined stream.
 */
package organization.selection

import android.app.Application
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationType
import news.molo.android.core.model.Push
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import preferences.userPreferences
import preferences.userToken

// kind 0 selects an organization, any other kind updates the push setting of an organization type.
class PushSettingsListener(
    private val fragment: OrganizationSelectionFragment,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val organization = value as Organization
                fragment.viewModel.organizationSelection.postValue(organization.id)
            }
            else -> {
                val (type, enabled) = value as Pair<OrganizationType, Boolean>
                val viewModel = fragment.viewModel
                // Copying keeps the emitted Push untouched until the save succeeds. With no
                // settings loaded yet, all flags start false.
                val push = viewModel.pushSubject.value?.copy()
                    ?: Push(viewModel.getApplication<Application>().userPreferences().userToken(), false, false, false)
                // Types other than these three change no flag, but the settings are still sent.
                when (type) {
                    OrganizationType.NEWS -> push.enablePushForNews = enabled
                    OrganizationType.OFFICIAL -> push.enablePushForOfficials = enabled
                    OrganizationType.COLLECTIVE -> push.enablePushForCollectives = enabled
                    else -> Unit
                }
                // The token is overwritten whatever the source, copied or new.
                push.token = viewModel.getApplication<Application>().userPreferences().userToken()
                val pushRepository = viewModel.pushRepository
                val userToken = pushRepository.context.userPreferences().userToken()
                pushRepository.usersApi.usersPushCreate(userToken, push.asApiModel())
                    .andThen(Observable.just(Unit))
                    // On a failure the stored push settings stay as they were.
                    .subscribe({ viewModel.pushSubject.onNext(push) }, { })
                    .addTo(viewModel.disposables)
            }
        }
    }
}
