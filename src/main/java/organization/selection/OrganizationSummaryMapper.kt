/*
 * Wraps each organization summary in a list item, keeping order, for the summary view model's map
 * step. Empty input gives an empty list.
 */
package organization.selection

import io.reactivex.rxjava3.functions.Function
import news.molo.android.core.model.OrganizationSummary
import news.molo.android.core.model.OrganizationSummaryListItem

object OrganizationSummaryMapper : Function<List<OrganizationSummary>, List<OrganizationSummaryListItem>> {

    override fun apply(it: List<OrganizationSummary>): List<OrganizationSummaryListItem> {
        return it.map { organization ->
            OrganizationSummaryListItem.OrganizationSummaryItem(organization)
        }
    }
}
