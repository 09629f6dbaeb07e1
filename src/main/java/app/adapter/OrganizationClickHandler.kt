/*
 * Forwards a value to the owning adapter according to selector. 0 sends an Organization to its
 * organization relay, 1 sends an organization-and-selection pair to its selection relay, and any
 * other value submits an item list. A value of the wrong type fails the cast.
 */
package app.adapter

import news.molo.android.core.model.Organization
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationSelection

class OrganizationClickHandler(
    val owner: OrganizationSettingsAdapter,
    val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (selector) {
            0 -> {
                val organization = item as Organization
                owner.organizationEvents.accept(organization)
            }
            1 -> {
                val emission = item as Pair<Organization, OrganizationSelection>
                owner.selectionEvents.accept(emission)
            }
            else -> {
                val items = item as List<OrganizationListItem>
                owner.submitList(items)
            }
        }
    }
}
