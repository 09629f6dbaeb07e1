/*
 * Builds a summary from an API organization choice, turning a missing name, push flag or count
 * into an empty string, false or zero.
 */
package news.molo.android.core.model

import news.molo.api.network.model.OrganizationChoice

data class OrganizationSummary(
    val type: OrganizationType,
    val name: String,
    val isPushEnabled: Boolean,
    val quantityAllTags: Int,
    val quantityByTag: Int,
    val quantityNone: Int,
) {

    constructor(apiSummary: OrganizationChoice) : this(
        type = OrganizationType.valueOf(apiSummary.type?.uppercase() ?: "NEWS"),
        name = apiSummary.name ?: "",
        isPushEnabled = apiSummary.push ?: false,
        quantityAllTags = apiSummary.allTags ?: 0,
        quantityByTag = apiSummary.byTag ?: 0,
        quantityNone = apiSummary.deselected ?: 0,
    )
}
