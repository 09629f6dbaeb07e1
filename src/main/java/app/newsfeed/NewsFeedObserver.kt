package app.newsfeed

import androidx.paging.CombinedLoadStates
import app.coroutine.sync.ArticleSimilarResult
import androidx.paging.LoadState.Error as LoadStateError
import androidx.paging.filter as syncWith
import app.di.NavigateToWebView
import app.newsfeed.RefreshTriggerHandler as ArchiveSuccessHandler
import io.reactivex.rxjava3.core.Single as ValueSingle
import io.reactivex.rxjava3.kotlin.subscribeBy
import work.NavControllerFinder
import app.util.authToken
import app.util.preferences
import android.os.Bundle
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.feature.molos.NewsFeedFragment
import kotlin.Pair
import kotlin.Unit

/**
 * The mode picks the handler. Data is cast for that mode, so a payload of the wrong type throws
 * ClassCastException.
 */
class NewsFeedObserver(private val fragment: NewsFeedFragment, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                val loadStates = data as CombinedLoadStates
                val message = fragment.adapter
                // The empty view shows only when the adapter holds no items and the last refresh
                // failed. Errors with items already loaded keep the list visible.
                val b = message.itemCount == 0 && (loadStates.refresh is LoadStateError)
                val binding = fragment.binding
                if (binding != null) {
                    val topTextView = binding.emptyView
                    if (topTextView != null) {
                        // 0 and 8 are View.VISIBLE and View.GONE.
                        val visibility2 = if (b) 0 else 8
                        topTextView.visibility = visibility2
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                val articles = data as ArticleSimilarResult
                // A null binding skips the spinner reset, but the data is still submitted.
                val swipeRefresh = fragment.binding?.swipeRefresh
                if (swipeRefresh != null) swipeRefresh.isRefreshing = false
                fragment.adapter.submitData(fragment.lifecycle, articles)
                return kotlin.Unit
            }
            2 -> {
                val article = data as Article
                NavControllerFinder.find(fragment).navigate(
                    R.id.officialEntryFragment,
                    Bundle().apply { putInt("articleId", article.id) },
                    null
                )
                return kotlin.Unit
            }
            3 -> {
                val article = data as Article
                NavControllerFinder.find(fragment).navigate(NavigateToWebView(article.link))
                return kotlin.Unit
            }
            4 -> {
                val pair = data as Pair<*, *>
                val article = pair.first as Article
                fragment.viewModel.updateBookmark(article, pair.second as Boolean, false)
                return kotlin.Unit
            }
            5 -> {
                // The data argument is ignored; pushing Unit to refreshTrigger asks the view model
                // to reload.
                fragment.viewModel.refreshTrigger.accept(kotlin.Unit)
                return kotlin.Unit
            }
            else -> {
                // The payload is (article, action type). Any payload other than a Pair of Article
                // and Number throws.
                val pair = data as kotlin.Pair<*, *>
                val first = pair.first as Article
                val type = (pair.second as Number).toInt()
                val second = fragment.viewModel
                // The cached list is filtered before any network call. Nothing changes when the
                // relay holds no value yet.
                val mutableList = second.articlesRelay.value
                if (mutableList != null) {
                    second.articlesRelay.accept(mutableList.syncWith(ArticleIdMismatchPredicate(first)))
                }
                // Type 16 archives on the server. Every other type updates the bookmark, passing
                // the article's isHot.
                if (type == 16) {
                    val hot = first.isHot
                    val id = first.id
                    val repository = second.articleRepository
                    // The auth token is read at call time, so a sign-out since the screen opened
                    // sends the current token.
                    val token = repository.context.preferences.authToken
                    val body = Any()
                    val completable = repository.usersApi.usersArticleArchiveUpdate(id, token, body)
                    // The subscription joins the view model's disposables, so it ends when they
                    // are disposed.
                    second.disposables.add(
                        completable.andThen(ValueSingle.just(kotlin.Unit)).subscribeBy(
                            ArticleActionErrorHandler(second, first, 1),
                            ArchiveSuccessHandler(hot, second)
                        ),
                    )
                } else {
                    second.updateBookmark(first, true, first.isHot)
                }
                return kotlin.Unit
            }
        }
    }
}
