/*
 * Builds the archive's paged article stream from the saved "selectedTagId" and keeps the latest
 * page data in stateRelay, mirrored into liveData. ArchiveFragmentAction reads and replaces that
 * value and uses the repository and disposables for its requests.
 */
package archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.rxjava3.cachedIn
import androidx.paging.rxjava3.flowable
import app.data.remote.ApiSupplier
import app.data.remote.ArticleRepository
import app.data.remote.UsersSupplier
import androidx.paging.PagingData
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Article

/**
 * ViewModel responsible for loading archive
 */
class ArchiveViewModel(val articleRepository: ArticleRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Holds the latest page data so its current value can be read and filtered in place.
     */
    val stateRelay: BehaviorRelay<PagingData<Article>> = BehaviorRelay.create()
    val liveData = MutableLiveData<PagingData<Article>>()
    internal val disposables = CompositeDisposable()

    init {
        // A missing key falls back to 0, which selects the first branch below.
        val tagId = savedStateHandle.get<Int>("selectedTagId") ?: 0
        // Mirror every state emitted by the relay into the live data
        val stateObservable = this.stateRelay.hide()
        val liveDataObserver = stateObservable.subscribe(this.liveData::setValue)
        this.disposables.add(liveDataObserver)
        // Tag 0 pages through UsersSupplier, and any other tag pages through ApiSupplier with that
        // tag id; both load 10 items per page.
        val pages = when (tagId) {
            0 -> {
                val pagingConfig = PagingConfig(10)
                val pagingSourceFactory = UsersSupplier(this.articleRepository, 1)
                @Suppress("UNCHECKED_CAST")
                Pager(pagingConfig, null) { pagingSourceFactory() as PagingSource<Int, Article> }.flowable
            }
            else -> {
                val pagingConfig = PagingConfig(10)
                val pagingSourceFactory = ApiSupplier(tagId, 0, this.articleRepository)
                @Suppress("UNCHECKED_CAST")
                Pager(pagingConfig, null) { pagingSourceFactory() as PagingSource<Int, Article> }.flowable
            }
        }
        // cachedIn keeps loaded pages in viewModelScope, and subscribeBy takes onError, onComplete
        // and onNext in that order, so kind 0 logs failures and kind 1 publishes each page.
        this.disposables.add(pages.cachedIn(viewModelScope).subscribeBy(ArchiveFetchCallback(this, 0), {}, ArchiveFetchCallback(this, 1)))
    }

    override fun onCleared() {
        // Disposes the live-data mirror, the pager subscription and any requests added by
        // ArchiveFragmentAction.
        this.disposables.clear()
    }
}
