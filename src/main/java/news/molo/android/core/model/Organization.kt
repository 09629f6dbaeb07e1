/*
 * Maps an API organization into the app's own model, replacing missing text with empty strings and
 * turning the API type and selection flag into app enums.
 */
package news.molo.android.core.model

import news.molo.api.network.model.Organization.TypeEnum

data class Organization(
    val id: Int,
    val title: String,
    val name: String,
    val description: String,
    val address: String,
    val type: OrganizationType,
    val image: String,
    val homepage: String,
    val selection: OrganizationSelection = OrganizationSelection.NONE,
) {
    constructor(apiOrganization: news.molo.api.network.model.Organization) : this(
        id = apiOrganization.id!!,
        title = apiOrganization.title ?: "",
        name = apiOrganization.name,
        description = apiOrganization.description ?: "",
        address = apiOrganization.address.toString(),
        type = apiOrganization.type.let {
            // Any other API type becomes UNKNOWN.
            when (it) {
                TypeEnum.NEWS -> OrganizationType.NEWS
                TypeEnum.OFFICIAL -> OrganizationType.OFFICIAL
                TypeEnum.COLLECTIVE -> OrganizationType.COLLECTIVE
                else -> OrganizationType.UNKNOWN
            }
        },
        image = apiOrganization.image.toString(),
        homepage = apiOrganization.homepage.toString(),
        selection = apiOrganization.isSelected.let {
            when (it) {
                true -> OrganizationSelection.ALL
                false -> OrganizationSelection.BY_TAG
                else -> OrganizationSelection.NONE
            }
        },
    )
}
