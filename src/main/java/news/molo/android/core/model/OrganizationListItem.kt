/*
 * Models the rows of an organization list: three kinds of push header, each with an enabled flag,
 * plus rows that wrap one organization.
 */
package news.molo.android.core.model

/**
 * viewType gives each subclass its own fixed integer, 0 to 3, from the companion constants.
 */
sealed class OrganizationListItem constructor(val viewType: Int) {
    data class NewsPushHeader(val enabled: Boolean) : OrganizationListItem(NEWS_PUSH_HEADER)
    data class OfficialPushHeader(val enabled: Boolean) : OrganizationListItem(OFFICIAL_PUSH_HEADER)
    data class CollectivePushHeader(val enabled: Boolean) : OrganizationListItem(COLLECTIVE_PUSH_HEADER)
    data class OrganizationItem(val organization: Organization) : OrganizationListItem(ORGANIZATION_ITEM)

    companion object {
        const val NEWS_PUSH_HEADER = 0
        const val OFFICIAL_PUSH_HEADER = 1
        const val COLLECTIVE_PUSH_HEADER = 2
        const val ORGANIZATION_ITEM = 3
    }
}
