package archive

import android.util.Log
import news.molo.android.core.model.Article
import app.logging.AnalyticsLogger

/**
 * Kinds 0 and 1 serve bookmarking and kinds 2 and 3 serve unarchiving. Only kind 0 reads p1, as a
 * Throwable. The others ignore p1 and log the article id.
 */
class ArticleArchiveCallback(private val viewModel: ArchiveViewModel, private val article: Article, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val throwable = p1 as Throwable
                Log.e(ArchiveViewModel::class.java.getName(), "Failed to Bookmarked article " + article.id, throwable)
            }
            1 -> {
                val className = ArchiveViewModel::class.java.getName()
                val articleId = article.id
                AnalyticsLogger.log(articleId, "Bookmarked article ", className)
            }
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
