/*
 * Holds an owner and two arguments for running later, with bridge choosing between building an
 * article paging source and finishing a registration sheet.
 */
package app.data.remote

import app.feed.ArticlesPagingSource
import app.prefs.SharedPrefs
import news.molo.android.core.model.OrganizationType
import news.molo.android.feature.auth.registration.BaseRegistrationBottomSheet

class DeferredAction(
    val owner: Any,
    val arg: String,
    val value: Any,
    val bridge: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (bridge) {
            0 -> {
                val repository = owner as ArticleRepository
                // value must be a List<OrganizationType> for bridge 0 and a String for any other
                // bridge.
                val organizationTypes = value as List<OrganizationType>
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                ArticlesPagingSource(
                    repository.articlesApi,
                    arg,
                    organizationTypes,
                    null,
                    accessToken
                )
            }
            else -> {
                val fragment = owner as BaseRegistrationBottomSheet
                // The result is handed over before dismiss, so onRegistered runs while the sheet
                // is still shown.
                fragment.onRegistered(arg, value as String)
                fragment.dismiss()
                Unit
            }
        }
    }
}
