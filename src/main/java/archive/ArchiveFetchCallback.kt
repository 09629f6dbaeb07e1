/*
 * Handles the archive pager's stream: kind 0 is its error handler and logs the failure at debug
 * level, while any other kind receives each emitted page.
 */
package archive

import android.util.Log
import androidx.paging.PagingData
import news.molo.android.core.model.Article

class ArchiveFetchCallback(private val viewModel: ArchiveViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val throwable = value as Throwable
                Log.d(ArchiveViewModel::class.java.getName(), "fetchArchive Failed ", throwable)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val articles = value as PagingData<Article>
                // stateRelay forwards the page on into the view model's liveData.
                viewModel.stateRelay.accept(articles)
            }
        }
    }
}
