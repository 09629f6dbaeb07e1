/*
 * Holds a user profile built from the network UserGet model, with empty strings replacing missing
 * text fields.
 */
package news.molo.android.core.model

import news.molo.api.network.model.UserGet

data class User(
    val id: Int = 0,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val imageUrl: String? = null,
    val imageSource: String? = null,
    val zip: String,
    val phone: String,
    val area: Area?,
    val mail: String,
    val description: String,
    val homepage: String
) {
    /**
     * id is not mapped, so it keeps its default of 0; area is converted only when present and is
     * otherwise null.
     */
    constructor(apiModel: UserGet) : this(
        firstName = apiModel.firstName ?: "",
        lastName = apiModel.lastName ?: "",
        displayName = apiModel.username,
        imageUrl = apiModel.picture,
        imageSource = apiModel.imageSource,
        zip = apiModel.zip ?: "",
        phone = apiModel.phone ?: "",
        area = apiModel.area?.run { Area(this) },
        mail = apiModel.email ?: "",
        description = apiModel.description ?: "",
        homepage = apiModel.homepage ?: ""
    )
}
