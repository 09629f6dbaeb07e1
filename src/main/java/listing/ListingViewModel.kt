/*
 * Keeps article pages in LiveData for the screen and owns the Rx subscriptions that fill it.
 */
package listing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.data.remote.ArticleRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import news.molo.android.core.model.Article

/** Holds the article pages of one organization, shown by EventFragment in listing mode. */
class ListingViewModel(val repository: ArticleRepository) : ViewModel() {
    val items = MutableLiveData<PagingData<Article>>()
    val disposables = CompositeDisposable()

    /**
     * Disposing on clear ends every subscription added to disposables, so none of them posts into
     * items afterwards.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
