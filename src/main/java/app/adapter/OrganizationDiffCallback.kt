/*
 * Tells the settings list's differ which rows match and whether they changed. Each of the three
 * header kinds counts as a single row, known by its kind alone, while organization rows match by
 * organization id.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import news.molo.android.core.model.OrganizationListItem

class OrganizationDiffCallback : DiffUtil.ItemCallback<OrganizationListItem>() {
    /**
     * The when has no else branch, so it compiles only while these cases cover every
     * OrganizationListItem subtype.
     */
    override fun areItemsTheSame(oldItem: OrganizationListItem, newItem: OrganizationListItem): Boolean {
        return when (oldItem) {
            is OrganizationListItem.NewsPushHeader ->
                newItem is OrganizationListItem.NewsPushHeader

            is OrganizationListItem.OfficialPushHeader ->
                newItem is OrganizationListItem.OfficialPushHeader

            is OrganizationListItem.CollectivePushHeader ->
                newItem is OrganizationListItem.CollectivePushHeader

            is OrganizationListItem.OrganizationItem ->
                newItem is OrganizationListItem.OrganizationItem && oldItem.organization.id == newItem.organization.id
        }
    }

    /**
     * This is reached only for pairs already judged to be the same item. Headers differ only by
     * enabled, and an organization row counts as unchanged only if the whole organization is
     * equal. A renamed organization with the same id is therefore rebound in place rather than
     * removed and re-inserted.
     */
    override fun areContentsTheSame(oldItem: OrganizationListItem, newItem: OrganizationListItem): Boolean {
        return when (oldItem) {
            is OrganizationListItem.NewsPushHeader ->
                newItem is OrganizationListItem.NewsPushHeader &&
                        oldItem.enabled == newItem.enabled

            is OrganizationListItem.OfficialPushHeader ->
                newItem is OrganizationListItem.OfficialPushHeader &&
                        oldItem.enabled == newItem.enabled

            is OrganizationListItem.CollectivePushHeader ->
                newItem is OrganizationListItem.CollectivePushHeader &&
                        oldItem.enabled == newItem.enabled

            is OrganizationListItem.OrganizationItem ->
                newItem is OrganizationListItem.OrganizationItem &&
                        oldItem.organization == newItem.organization
        }
    }
}
