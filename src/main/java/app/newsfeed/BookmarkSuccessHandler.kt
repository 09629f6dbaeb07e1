/*
 * Runs after a bookmark call succeeds. When notify is true, it fires the view model's refresh
 * trigger, which runs the combined query again. It then logs an analytics entry for the article.
 */
package app.newsfeed

import app.logging.AnalyticsLogger
import news.molo.android.core.model.Article

class BookmarkSuccessHandler(
    private val notify: Boolean,
    private val viewModel: ArticleListViewModel,
    private val article: Article,
) : Function1<Unit, Unit> {
    override fun invoke(result: Unit) {
        if (notify) viewModel.refreshTrigger.accept(Unit)
        AnalyticsLogger.log(
            article.id,
            "Bookmarked article ",
            ArticleListViewModel::class.java.name,
        )
    }
}
