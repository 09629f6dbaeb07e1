package app.data.remote

import android.content.Context
import android.net.Uri
import app.callbacks.UriFiles
import app.chain.CallChains
import app.prefs.SessionPrefs
import app.prefs.SharedPrefs
import app.reactive.ValueSources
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
     * A null file sends no picture part. This upload reads its auth header from SessionPrefs,
     * while the bookmark calls use SharedPrefs.
     */
    fun uploadArticlePicture(articleId: Int, file: Uri?, imageSource: String) = run {
        val escapedFile = file?.let { UriFiles.createPicturePart(context, it) }
        val call = articlesApi.articlesUploadPicture(
            articleId,
            SessionPrefs.authHeader(SessionPrefs.read(context)),
            escapedFile,
            imageSource,
        )
        // The chain resolves to Unit, and the response body is discarded.
        CallChains.thenReturn(call, call, ValueSources.of(Unit))
    }

    /**
     * Bookmark update and delete both authenticate per call and resolve to Unit.
     */
    fun bookmarkArticle(articleId: Int) = run {
        val call = usersApi.usersArticleBookmarksUpdate(
            articleId,
            SharedPrefs.authHeader(SharedPrefs.read(context)),
        )
        CallChains.thenReturn(call, call, ValueSources.of(Unit))
    }

    fun removeBookmark(articleId: Int) = run {
        val call = usersApi.usersArticleBookmarksDelete(
            articleId,
            SharedPrefs.authHeader(SharedPrefs.read(context)),
        )
        CallChains.thenReturn(call, call, ValueSources.of(Unit))
    }
}
