/*
 * Reacts to emissions from the news feed's data streams and user actions, with the mode chosen at
 * construction deciding how the untyped value is cast and handled. Load states drive the empty
 * view, paging data goes to the adapter, and article clicks navigate either to an in-app entry
 * screen or to a web view of the article link. Bookmark toggles and refresh requests are forwarded
 * to the view model. A swipe first removes the article from the view model's current paging data,
 * then either archives it on the server or bookmarks it.
 */
package app.newsfeed

import androidx.paging.PagingData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.ItemTouchHelper
import app.di.NavigateToWebView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import androidx.navigation.fragment.NavHostFragment
import app.util.authToken
import app.util.preferences
import android.os.Bundle
import android.view.View
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.feature.molos.NewsFeedFragment

class NewsFeedObserver(private val fragment: NewsFeedFragment, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                val loadStates = data as CombinedLoadStates
                // The empty view shows only when the adapter has no items and the refresh failed;
                // a successful but empty load keeps it hidden.
                val empty = fragment.adapter.itemCount == 0 && (loadStates.refresh is LoadState.Error)
                val binding = fragment.binding
                if (binding != null) {
                    val topTextView = binding.emptyView
                    if (topTextView != null) {
                        topTextView.visibility = if (empty) View.VISIBLE else View.GONE
                    }
                }
                return Unit
            }
            1 -> {
                val articles = data as PagingData<Article>
                val swipeRefresh = fragment.binding?.swipeRefresh
                // New paging data ends any pull-to-refresh spinner before the list is replaced.
                if (swipeRefresh != null) swipeRefresh.isRefreshing = false
                // Submission is bound to the fragment's lifecycle, so the adapter stops collecting
                // this data when that lifecycle ends.
                fragment.adapter.submitData(fragment.lifecycle, articles)
                return Unit
            }
            2 -> {
                val article = data as Article
                // The target screen receives the article's id under the key "articleId".
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.officialEntryFragment,
                    Bundle().apply { putInt("articleId", article.id) },
                    null
                )
                return Unit
            }
            3 -> {
                val article = data as Article
                NavHostFragment.findNavController(fragment).navigate(NavigateToWebView(article.link))
                return Unit
            }
            4 -> {
                val pair = data as Pair<*, *>
                val article = pair.first as Article
                // The pair carries the article and the new bookmark state; the third argument is
                // always false on this path.
                fragment.viewModel.updateBookmark(article, pair.second as Boolean, false)
                return Unit
            }
            5 -> {
                // Pushing Unit into the trigger asks the view model to reload the feed.
                fragment.viewModel.refreshTrigger.accept(Unit)
                return Unit
            }
            else -> {
                val pair = data as Pair<*, *>
                val article = pair.first as Article
                // The swipe direction arrives as a Number and is compared against
                // ItemTouchHelper.START below.
                val type = (pair.second as Number).toInt()
                val viewModel = fragment.viewModel
                val articles = viewModel.articlesRelay.value
                if (articles != null) {
                    // The cached paging data is filtered with a predicate built from the swiped
                    // article before any server call, so the list updates without waiting for the
                    // request.
                    viewModel.articlesRelay.accept(articles.filter(ArticleIdMismatchPredicate(article)))
                }
                // A swipe to START archives on the server. Every other type updates the bookmark, passing
                // the article's isHot.
                if (type == ItemTouchHelper.START) {
                    val hot = article.isHot
                    val id = article.id
                    val repository = viewModel.articleRepository
                    val token = repository.context.preferences.authToken
                    val body = Any()
                    val completable = repository.usersApi.usersArticleArchiveUpdate(id, token, body)
                    // The subscription is kept in the view model's disposables, so it is disposed
                    // with them; failure goes to the error handler (mode 1) and success to the
                    // refresh handler given the article's earlier isHot.
                    viewModel.disposables.add(
                        completable.andThen(Single.just(Unit)).subscribeBy(
                            ArticleActionErrorHandler(viewModel, article, 1),
                            RefreshTriggerHandler(hot, viewModel)
                        ),
                    )
                } else {
                    viewModel.updateBookmark(article, true, article.isHot)
                }
                return Unit
            }
        }
    }
}
