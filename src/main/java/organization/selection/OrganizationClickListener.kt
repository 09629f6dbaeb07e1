package organization.selection

import android.view.View
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationSelection
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import news.molo.api.network.model.UserOrganizations
import preferences.userPreferences
import preferences.userToken

// kind 0 closes the dialog, any other kind saves the current organization selection.
class OrganizationClickListener(
    private val fragment: OrganizationSelectionFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                val viewModel = fragment.viewModel
                // Only organization rows are kept and other item kinds are dropped; with no list
                // loaded (yet), nothing is saved, as an empty selection would clear the user's.
                val organizations = viewModel.organizations.value
                    ?.filterIsInstance<OrganizationListItem.OrganizationItem>()
                    ?.map { it.organization }
                    ?: return
                val organizationRepository = viewModel.organizationRepository
                val type = viewModel.type
                val userOrganizations = UserOrganizations()
                // Each id lands in at most one set by its selection mode: BY_TAG goes to
                // organization, ALL to organizationAllTags, and any other mode to neither.
                userOrganizations.organization = organizations
                    .filter { it.selection == OrganizationSelection.BY_TAG }
                    .map { it.id }
                    .toSet()
                userOrganizations.organizationAllTags = organizations
                    .filter { it.selection == OrganizationSelection.ALL }
                    .map { it.id }
                    .toSet()
                val userToken = organizationRepository.context.userPreferences().userToken()
                // Turning completion into one Unit item lets success post organizationsSaved; the
                // subscription belongs to the view model's disposables, not the dialog.
                organizationRepository.usersApi
                    .usersOrganizationsCreate(userToken, userOrganizations, type.queryStringName)
                    .andThen(Observable.just(Unit))
                    // On a failure nothing is saved and the dialog stays open.
                    .subscribe({ viewModel.organizationsSaved.postValue(Unit) }, { })
                    .addTo(viewModel.disposables)
            }
        }
    }
}
