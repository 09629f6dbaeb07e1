/*
 * Holds the bookmarked articles as paged data. loadBookmarks builds a pager over the repository's
 * bookmark paging source, and its snapshots reach bookmarksSubject through BookmarkListCallback;
 * the relay then forwards every value to liveBookmarks. removeBookmark filters the article out of
 * the latest snapshot at once, then asks the repository to delete it, and on success
 * BookmarkRemoveCallback calls loadBookmarks again. Every subscription lives in one
 * CompositeDisposable.
 */
package bookmarks


import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.rxjava3.cachedIn
import androidx.paging.rxjava3.flowable
import androidx.paging.PagingConfig
import app.data.remote.ArticleRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import news.molo.android.core.model.Article

@HiltViewModel
class BookmarksViewModel @Inject constructor(
    private val repository: ArticleRepository
) : ViewModel() {

    /**
     * The relay keeps the latest snapshot, which removeBookmark reads, and it never terminates
     * with an error.
     */
    val bookmarksSubject = BehaviorRelay.create<PagingData<Article>>()
    val liveBookmarks = MutableLiveData<PagingData<Article>>()

    private val disposables = CompositeDisposable()

    /** The current pager's subscription; the next loadBookmarks disposes it. */
    private var pagerDisposable: Disposable? = null

    init {
        val disposable = bookmarksSubject.hide()
            .subscribe { liveBookmarks.value = it }
        disposables.add(disposable)
    }

    fun loadBookmarks() {
        // The page size is 10, and the lambda creates a new paging source each time the pager asks
        // for one.
        val pager = Pager(PagingConfig(10)) {
            repository.bookmarksPagingSource()
        }
        val disposable = pager.flowable.cachedIn(viewModelScope)
            .subscribeBy(
                onError = BookmarkListCallback(this, 0),
                onNext = BookmarkListCallback(this, 1)
            )
        // Each call replaces the previous pager's subscription; removing it from disposables
        // disposes it.
        pagerDisposable?.let { disposables.remove(it) }
        pagerDisposable = disposable
        disposables.add(disposable)
    }

    fun removeBookmark(article: Article) {
        // When no snapshot has arrived yet, nothing is filtered and only the repository call runs.
        bookmarksSubject.value?.let { prevValue ->
            // Hide the removed article right away, before the repository call finishes
            val updatedValue = prevValue.filter {
                it.id != article.id
            }
            bookmarksSubject.accept(updatedValue)
        }
        val disposable = repository.removeBookmark(article.id)
            .subscribeBy(
                onError = BookmarkRemoveCallback(this, article, 0),
                onSuccess = BookmarkRemoveCallback(this, article, 1)
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposes every subscription, including the current pager's.
        disposables.clear()
        super.onCleared()
    }
}
