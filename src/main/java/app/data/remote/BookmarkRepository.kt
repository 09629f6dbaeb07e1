/*
 * Bundles three APIs with a context and adds no behaviour; PostingPagingSource takes its usersApi
 * and context.
 */
package app.data.remote

import android.content.Context
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.EventsApi
import news.molo.api.network.api.UsersApi

class BookmarkRepository(
    val usersApi: UsersApi,
    val eventsApi: EventsApi,
    val articlesApi: ArticlesApi,
    val context: Context,
)
