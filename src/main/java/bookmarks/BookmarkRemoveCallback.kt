/*
 * Handles the outcome of the repository call made in BookmarksViewModel.removeBookmark. Both
 * outcomes log an analytics entry with the article id, and success also rebuilds the bookmark
 * pager.
 */
package bookmarks

import app.logging.AnalyticsLogger
import news.molo.android.core.model.Article

class BookmarkRemoveCallback(
    private val viewModel: BookmarksViewModel,
    private val article: Article,
    private val kind: Int // 0 = error, otherwise success
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val tag = BookmarksViewModel::class.java.name
        when (kind) {
            0 -> AnalyticsLogger.log(article.id, "failed to remove bookmark for article ", tag)
            else -> {
                // success
                viewModel.loadBookmarks()
                // The reload replaces the locally filtered snapshot with fresh data from the
                // repository.
                AnalyticsLogger.log(article.id, "Removed bookmark for article ", tag)
            }
        }
    }
}
