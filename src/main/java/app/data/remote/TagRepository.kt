/*
 * Fetches the tag list with the auth header read at call time and maps it through ARTICLE_TAGS
 * into app Tag objects.
 */
package app.data.remote

import android.content.Context
import app.prefs.SharedPrefs
import news.molo.api.network.api.CategoriesApi
import news.molo.api.network.api.TagsApi
import news.molo.api.network.api.UsersApi

class TagRepository(
    val categoriesApi: CategoriesApi,
    val usersApi: UsersApi,
    val tagsApi: TagsApi,
    val context: Context,
) {

    fun loadTags() = tagsApi.tagsGetAllTags(SharedPrefs.authHeader(SharedPrefs.read(context)))
        .map(ApiModelMapper.ARTICLE_TAGS)
}
