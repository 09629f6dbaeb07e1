/*
 * Receives the results of the pager subscription made in BookmarksViewModel.loadBookmarks. An
 * error is only logged at debug level, and each emitted snapshot goes into the view model's relay.
 */
package bookmarks

import android.util.Log
import androidx.paging.PagingData
import news.molo.android.core.model.Article

class BookmarkListCallback(
    private val viewModel: BookmarksViewModel,
    private val kind: Int // 0 = error, otherwise success
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable
                Log.d(BookmarksViewModel::class.java.name, "getBookmarks failed", error)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val articles = value as PagingData<Article>
                // This replaces the relay's latest snapshot, which removeBookmark later reads and
                // filters.
                viewModel.bookmarksSubject.accept(articles)
            }
        }
    }
}
