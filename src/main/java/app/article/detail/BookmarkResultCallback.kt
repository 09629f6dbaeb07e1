package app.article.detail

import android.util.Log
import app.logging.AnalyticsLogger
import news.molo.android.core.model.Article

/**
 * Kind 0 expects a Throwable and only logs it. Any other kind expects Unit, then signals
 * bookmarkChangedSubject and logs analytics. Another result type throws ClassCastException.
 */
class BookmarkResultCallback(
    val viewModel: ArticleDetailViewModel,
    val article: Article,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                Log.e(
                    ArticleDetailViewModel::class.java.name,
                    "Failed to Bookmarked article ${article.id}", result as Throwable
                )
            }
            else -> {
                val value = result as Unit
                viewModel.bookmarkChangedSubject.accept(Unit)
                AnalyticsLogger.log(
                    article.id,
                    "Bookmarked article ",
                    ArticleDetailViewModel::class.java.name
                )
            }
        }
    }
}
