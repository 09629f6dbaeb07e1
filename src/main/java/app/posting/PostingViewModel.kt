/*
 * Keeps the paged posting list for one posting type, read from saved state, and exposes it to the
 * screen. loadPostings builds a pager whose pages flow into the postings relay, which is mirrored
 * into LiveData. Deletes report through deleteState. All subscriptions share one
 * CompositeDisposable that is disposed when the view model is cleared.
 */
package app.posting

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.rxjava3.cachedIn
import androidx.paging.PagingConfig
import app.data.remote.PostingPagingSource
import app.data.remote.BookmarkRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.rx3.asObservable
import news.molo.android.core.model.Posting
import news.molo.android.core.model.PostingType

class PostingViewModel(
  val postingRepository: BookmarkRepository,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Construction fails fast when the saved state has no postingType.
   */
  val postingType = savedStateHandle.get<PostingType>("postingType")
      ?: throw IllegalArgumentException("postingType is required")
  /**
   * The relay replays the latest page to new subscribers and also receives locally filtered pages
   * after a delete.
   */
  val postings = BehaviorRelay.create<PagingData<Posting>>()
  val loadState = MutableLiveData<PagingData<Posting>>()
  val deleteState = BehaviorRelay.create<Unit>()
  val disposables = CompositeDisposable()

  init {
    val onDeleted: (Unit) -> Unit = {}
    // postValue lets the relay emit from any thread; LiveData keeps only the latest value.
    disposables += postings.hide().subscribe(loadState::postValue)
    disposables += deleteState.hide().subscribe(onDeleted)
  }

  /** The current pager's subscription; the next loadPostings disposes it. */
  private var pagerDisposable: Disposable? = null

  /**
   * Each call builds a new Pager, and its subscription replaces the previous one.
   */
  fun loadPostings() {
    // Pages hold ten items, and each load asks the factory for a fresh paging source for this
    // type.
    val pager = Pager(
        config = PagingConfig(10),
        pagingSourceFactory = {
      PostingPagingSource(postingRepository, postingType)
    }
    )
    // Removing the previous subscription from disposables disposes it.
    pagerDisposable?.let { disposables.remove(it) }
    // paged stream of postings for this type, cached for the view model's lifetime
    pagerDisposable = pager.flow.conflate().asObservable()
        .cachedIn(viewModelScope)
        .subscribeBy(onError = {
          Log.d(PostingViewModel::class.java.name, "failed to fetch postings for type $postingType")
        }, onNext = {
          postings.accept(it)
        })
        .addTo(disposables)
  }

  /**
   * Once the composite is disposed, any subscription a later loadPostings adds to it is disposed
   * at once.
   */
  override fun onCleared() {
    disposables.dispose()
  }

}
