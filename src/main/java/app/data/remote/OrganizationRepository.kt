/*
 * Bundles the organizations and users APIs with a context and adds no behaviour.
 */
package app.data.remote

import android.content.Context
import news.molo.api.network.api.OrganizationsApi
import news.molo.api.network.api.UsersApi

class OrganizationRepository(
    val organizationsApi: OrganizationsApi,
    val usersApi: UsersApi,
    val context: Context,
)
