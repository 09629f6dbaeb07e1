/*
 * Handles both outcomes of an article fetch for ListingViewModel, picked by mode.
 */
package listing

import android.util.Log
import androidx.paging.PagingData
import news.molo.android.core.model.Article

/** Mode 0 logs a failed load; any other mode posts the page data to the view model. */
class ListingResultHandler(val viewModel: ListingViewModel, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            // The log tag is the view model's class name, and value must be a Throwable.
            0 -> Log.d(ListingViewModel::class.java.name, "failed to fetch articles for organization", value as Throwable)
            else -> {
                // postValue may be called off the main thread; if several pages are posted before
                // delivery, observers get only the latest one.
                @Suppress("UNCHECKED_CAST")
                viewModel.items.postValue(value as PagingData<Article>)
            }
        }
    }
}
