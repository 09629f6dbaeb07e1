/*
 * Handles a failed article action. Mode 0 writes an error log entry, with the throwable, about a
 * bookmark failure. Any other mode sends an analytics entry about a failed archive, without the
 * throwable.
 */
package app.newsfeed

import android.util.Log
import app.logging.AnalyticsLogger
import news.molo.android.core.model.Article

class ArticleActionErrorHandler(
    private val viewModel: ArticleListViewModel,
    private val article: Article,
    private val mode: Int,
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // The mode value is fixed when the handler is built. The view model passes 0 for bookmark
        // calls.
        when (mode) {
            0 -> Log.e(
                ArticleListViewModel::class.java.name,
                "Failed to Bookmarked article " + article.id,
                error
            )
            else -> AnalyticsLogger.log(
                article.id,
                "Failed to archive article ",
                ArticleListViewModel::class.java.name,
            )
        }
    }
}
