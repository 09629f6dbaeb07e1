/*
 * Serves as the combiner of three filter streams. Whenever the organization types, the refresh
 * signal or the search query changes, apply builds a Pager for those values and subscribes to its
 * pages. The pages are cached in the view model's scope, and the subscription is added to
 * viewModel.disposables.
 */
package app.query

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.rxjava3.cachedIn
import androidx.paging.rxjava3.flowable
import app.data.remote.DeferredAction
import app.newsfeed.ArticleListViewModel
import app.newsfeed.ArticlesResultHandler
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Article
import news.molo.android.core.model.OrganizationType

/**
 * Combiner of the feed filters (kind 16 = organization types, refresh trigger, search query): starts
 * a new article pager for them and feeds its pages to the view model's articlesRelay.
 */
class ArticleQueryCombiner(
    private val viewModel: ArticleListViewModel,
    private val kind: Int,
) : Function3<List<OrganizationType>, Unit, String, Unit> {
    override fun apply(types: List<OrganizationType>, refresh: Unit, query: String) {
        // The cast assumes that invoking DeferredAction yields a PagingSource of Article.
        @Suppress("UNCHECKED_CAST")
        val pager = Pager(PagingConfig(10)) {
            // Pager runs this factory for every new generation, so each invalidation gets a fresh
            // source for the same query and types.
            DeferredAction(viewModel.articleRepository, query, types, 0)() as PagingSource<Int, Article>
        }
        // Errors go to a handler of kind 0 and pages to one of this combiner's kind.
        viewModel.disposables.add(
            pager.flowable.cachedIn(viewModel.viewModelScope).subscribeBy(
                onError = ArticlesResultHandler(viewModel, 0),
                onNext = ArticlesResultHandler(viewModel, kind),
            )
        )
    }
}
