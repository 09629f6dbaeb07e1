package app.newsfeed

import androidx.paging.PagingData
import news.molo.android.core.model.Article
import android.util.Log

class ArticlesResultHandler(
    private val viewModel: ArticleListViewModel,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Mode 0 expects a Throwable and any other mode expects a PagingData<Article>. A value
        // of the wrong type throws ClassCastException.
        when (mode) {
            0 -> Log.d(
                ArticleListViewModel::class.java.name,
                "Failed to fetch articles",
                value as Throwable
            )
            else -> viewModel.articlesRelay.accept(value as PagingData<Article>)
        }
    }
}
