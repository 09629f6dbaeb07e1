/*
 * Wraps an organization summary as a list entry whose viewType tells a list adapter which layout
 * to use.
 */
package news.molo.android.core.model

sealed class OrganizationSummaryListItem(val viewType: Int) {
    companion object {
        const val ORGANIZATION_SUMMARY_ITEM = 0
    }

    data class OrganizationSummaryItem(
        val summary: OrganizationSummary
    ) : OrganizationSummaryListItem(ORGANIZATION_SUMMARY_ITEM)
}
