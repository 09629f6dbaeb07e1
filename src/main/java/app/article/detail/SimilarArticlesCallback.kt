/*
 * Serves as both handlers of the similar-articles subscription in ArticleDetailViewModel. The kind
 * set at construction decides whether a result is logged as an error or published as data.
 */
package app.article.detail

import androidx.paging.PagingData
import news.molo.android.core.model.Article
import android.util.Log

/**
 * Kind 0 logs the failure Throwable. Other kinds push the PagingData<Article> into
 * similarArticlesSubject, which feeds similarArticlesLiveData.
 */
class SimilarArticlesCallback(
    val viewModel: ArticleDetailViewModel,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                Log.e(
                    ArticleDetailViewModel::class.java.name,
                    "failed to fetch similar articles for article " + viewModel.articleId, result as Throwable
                )
            }
            else -> {
                // Because of generic erasure, this cast checks only for PagingData. A
                // non-PagingData value throws ClassCastException here.
                val value = result as PagingData<Article>
                viewModel.similarArticlesSubject.accept(value)
            }
        }
    }
}
