/*
 * Wraps article, bookmark and picture calls to the backend, and each call sends the auth header
 * read from SharedPrefs. The request methods return a Single that emits Unit after the server call
 * completes and passes on the error otherwise.
 */
package app.data.remote

import android.content.Context
import android.net.Uri
import app.callbacks.createPicturePart
import app.feed.UsersPagingSource
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Single
import news.molo.api.network.api.AiApi
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.UsersApi

class ArticleRepository(
    val articlesApi: ArticlesApi,
    val aiApi: AiApi,
    val usersApi: UsersApi,
    val generalApi: GeneralApi,
    val context: Context,
) {

    /**
     * A null file sends no picture part.
     */
    fun uploadArticlePicture(articleId: Int, file: Uri?, imageSource: String) = run {
        // The header and the picture part are built when this method is called, not when the
        // returned Single is subscribed.
        val escapedFile = file?.let { createPicturePart(context, it) }
        val call = articlesApi.articlesUploadPicture(
            articleId,
            SharedPrefs.authHeader(SharedPrefs.read(context)),
            escapedFile,
            imageSource,
        )
        // andThen waits for the call to complete before emitting Unit; an error skips the Unit and
        // reaches the subscriber.
        call.andThen(Single.just(Unit))
    }

    fun bookmarkArticle(articleId: Int) = run {
        val call = usersApi.usersArticleBookmarksUpdate(
            articleId,
            SharedPrefs.authHeader(SharedPrefs.read(context)),
        )
        call.andThen(Single.just(Unit))
    }

    fun removeBookmark(articleId: Int) = run {
        val call = usersApi.usersArticleBookmarksDelete(
            articleId,
            SharedPrefs.authHeader(SharedPrefs.read(context)),
        )
        call.andThen(Single.just(Unit))
    }

    /** A paging source of the bookmarked articles, with the auth header stored at this call. */
    fun bookmarksPagingSource() = UsersPagingSource(usersApi, SharedPrefs.authHeader(SharedPrefs.read(context)), 1)
}
