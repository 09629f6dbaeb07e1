/*
 * Carries out archive screen actions for a NewsArchiveFragment, each instance fixed to one kind:
 * open an article, unarchive it, set or clear its bookmark, or feed page data to the list. The
 * unarchive and bookmark paths add their subscriptions to ArchiveViewModel's disposables so
 * onCleared ends them.
 */
package archive

import android.os.Bundle
import androidx.paging.filter
import androidx.paging.PagingData
import news.molo.android.R
import news.molo.android.core.model.Article
import news.molo.android.feature.molos.archive.NewsArchiveFragment
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import androidx.navigation.fragment.NavHostFragment

/**
 * Kind picks the action. value must have the type that branch casts to, or a ClassCastException is
 * thrown. Any kind other than 0, 1 or 2 takes the paging branch.
 */
class ArchiveFragmentAction(private val fragment: NewsArchiveFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val article = value as Article
                // The article id reaches the destination as the Bundle argument "articleId", and
                // no NavOptions are passed.
                val navController = NavHostFragment.findNavController(fragment)
                val articleId = article.id
                val args = Bundle()
                args.putInt("articleId", articleId)
                navController.navigate(R.id.articleFragment, args, null)
            }
            1 -> {
                val article = value as Article
                val archiveViewModel: ArchiveViewModel = fragment.viewModel.value
                // Drop the article from the shown page before the server call
                val stateRelay = archiveViewModel.stateRelay
                // value is null until the relay's first emission; then the list is left as is and
                // only the server call is made.
                val currentPagingData = stateRelay.value
                if (currentPagingData != null) {
                    // Keeps every article whose id differs, so for shown ids 3, 7, 9 and an
                    // article with id 7 the list becomes 3, 9 at once.
                    stateRelay.accept(currentPagingData.filter(ArticleMismatchFilter(article)))
                }
                val articleId = article.id
                val articleRepository = archiveViewModel.articleRepository
                // The auth header is built from stored preferences read through the repository's
                // context.
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(articleRepository.context))
                val articleArchiveDelete = articleRepository.usersApi.usersArticleArchiveDelete(articleId, accessToken)
                // Waits for the delete call to finish, then emits Unit, so the result can be
                // subscribed to with an error and a success callback.
                val observable = articleArchiveDelete.andThen(Single.just(Unit))
                // subscribeBy takes onError first, so kind 2 handles failure and kind 3 success.
                val subscription = observable.subscribeBy(ArticleArchiveCallback(archiveViewModel, article, 2), ArticleArchiveCallback(archiveViewModel, article, 3))
                archiveViewModel.disposables.add(subscription)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Article, Boolean>
                val article = pair.first
                val isBookmarked = pair.second
                val archiveViewModel: ArchiveViewModel = fragment.viewModel.value
                // The flag is the wanted state: false removes the bookmark, true adds it.
                val bookmarkArticle = if (!isBookmarked) {
                    archiveViewModel.articleRepository.removeBookmark(article.id)
                } else {
                    archiveViewModel.articleRepository.bookmarkArticle(article.id)
                }
                val subscription = bookmarkArticle.subscribeBy(ArticleArchiveCallback(archiveViewModel, article, 0), ArticleArchiveCallback(archiveViewModel, article, 1))
                archiveViewModel.disposables.add(subscription)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val articles = value as PagingData<Article>
                // Hands the page data to the fragment's adapter together with the fragment's
                // lifecycle.
                fragment.adapter.submitData(fragment.lifecycle, articles)
            }
        }
    }
}
