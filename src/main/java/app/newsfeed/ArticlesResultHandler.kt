package app.newsfeed

import android.util.Log
import app.coroutine.sync.ArticleSimilarResult

class ArticlesResultHandler(
    private val viewModel: ArticleListViewModel,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Mode 0 expects a Throwable and any other mode expects an ArticleSimilarResult. A value
        // of the wrong type throws ClassCastException.
        when (mode) {
            0 -> Log.d(
                ArticleListViewModel::class.java.name,
                "Failed to fetch articles",
                value as Throwable
            )
            else -> viewModel.articlesRelay.accept(value as ArticleSimilarResult)
        }
    }
}
