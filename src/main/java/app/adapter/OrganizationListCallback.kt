/*
 * Casts a clicked value to an organization type and forwards it to the summary adapter's relay.
 */
package app.adapter

import news.molo.android.core.model.OrganizationType

/** Publishes the organization type of a clicked summary row on the adapter's clicksRelay. */
class OrganizationListCallback(
    val adapter: OrganizationSummaryAdapter
) : (Any?) -> Unit {
    override fun invoke(type: Any?) {
        adapter.clicksRelay.accept(type as OrganizationType)
    }
}
