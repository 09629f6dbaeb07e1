/*
 * Logs the outcome of bookmark and unarchive requests started from the archive screen, tagging
 * each entry with ArchiveViewModel's class name.
 */
package archive

import android.util.Log
import news.molo.android.core.model.Article
import app.logging.AnalyticsLogger

/**
 * Kinds 0 and 1 serve bookmarking and kinds 2 and 3 serve unarchiving. Only kind 0 reads value, as a
 * Throwable. The others ignore value and log the article id.
 */
class ArticleArchiveCallback(private val viewModel: ArchiveViewModel, private val article: Article, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Error callback of the bookmark request; the throwable goes to Logcat at error level.
            0 -> {
                val throwable = value as Throwable
                Log.e(ArchiveViewModel::class.java.getName(), "Failed to Bookmarked article " + article.id, throwable)
            }
            // Success callback for both adding and removing a bookmark.
            1 -> {
                val className = ArchiveViewModel::class.java.getName()
                val articleId = article.id
                AnalyticsLogger.log(articleId, "Bookmarked article ", className)
            }
            // Error callback of the unarchive request; its throwable is not recorded.
            2 -> {
                val className = ArchiveViewModel::class.java.getName()
                val articleId = article.id
                AnalyticsLogger.log(articleId, "Failed to unarchive article with id ", className)
            }
            else -> {
                val className = ArchiveViewModel::class.java.getName()
                val articleId = article.id
                AnalyticsLogger.log(articleId, "unarchived article ", className)
            }
        }
    }
}
