/*
 * Builds article or event paging sources on demand for a repository, with index picking the kind
 * and value supplying the number passed to it. Each call reads the auth header from SharedPrefs at
 * that moment, so a source created after login or logout carries the current header. The owner
 * must be an ArticleRepository for indexes 0 to 2 and an EventRepository for any other index.
 */
package app.data.remote

import app.feed.ArticlesPagingSource
import app.prefs.SharedPrefs
import app.feed.CategoryArticlesPagingSource
import news.molo.android.core.model.EventListOrdering
import news.molo.android.core.model.OrganizationType
import app.feed.EventsPagingSource

class ApiSupplier(
    val value: Int,
    val index: Int,
    val owner: Any,
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val repository = owner as ArticleRepository
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                CategoryArticlesPagingSource(repository.articlesApi, accessToken, value)
            }
            1 -> {
                val repository = owner as ArticleRepository
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                // Same arguments as index 0, in swapped order.
                CategoryArticlesPagingSource(repository.articlesApi, value, accessToken)
            }
            2 -> {
                val repository = owner as ArticleRepository
                val organizationSummary = listOf(
                    OrganizationType.COLLECTIVE,
                    OrganizationType.OFFICIAL,
                    OrganizationType.NEWS
                )
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                ArticlesPagingSource(
                    repository.articlesApi,
                    "",
                    organizationSummary,
                    value,
                    accessToken
                )
            }
            else -> {
                val repository = owner as EventRepository
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                // value is passed as a string, so 12 becomes "12", with DATE_ASC ordering and an
                // empty tag list.
                EventsPagingSource(
                    repository.eventsApi,
                    null,
                    null,
                    EventListOrdering.DATE_ASC,
                    "",
                    value.toString(),
                    "",
                    accessToken,
                    emptyList()
                )
            }
        }
    }
}
