/*
 * Builds the list shown for one organization type from the given organizations and push settings.
 * It puts at most one header first, chosen by viewModel.type on every call, then one
 * OrganizationItem per organization in input order.
 */
package organization.selection

import io.reactivex.rxjava3.functions.BiFunction
import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationType
import news.molo.android.core.model.Push

/** Puts the push header for the view model's organization type above the organization rows. */
class OrganizationListCombiner(
    private val viewModel: OrganizationSelectionViewModel
) : BiFunction<List<Organization>, Push, List<OrganizationListItem>> {

    override fun apply(organizations: List<Organization>, push: Push): List<OrganizationListItem> {
        val header = when (viewModel.type) {
            OrganizationType.NEWS -> OrganizationListItem.NewsPushHeader(push.enablePushForNews)
            OrganizationType.OFFICIAL -> OrganizationListItem.OfficialPushHeader(push.enablePushForOfficials)
            OrganizationType.COLLECTIVE -> OrganizationListItem.CollectivePushHeader(push.enablePushForCollectives)
            OrganizationType.UNKNOWN -> null
        }
        // listOfNotNull drops the null header of UNKNOWN. For example, three organizations give
        // four items for NEWS but three for UNKNOWN.
        return listOfNotNull(header) + organizations.map { OrganizationListItem.OrganizationItem(it) }
    }
}
