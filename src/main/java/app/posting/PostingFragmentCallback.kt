/*
 * Routes values from a posting list screen into UI or data actions. New paging data goes to the
 * fragment's adapter, and load states show or hide the empty view. A posting either opens the
 * dialog that matches the screen's posting type, or is removed from the shown page and deleted on
 * the server, with the completion pushed into the view model's deleteState relay.
 */
package app.posting

import android.view.View
import androidx.core.os.bundleOf
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.filter
import app.article.edit.PostingFormDialog
import app.eventform.PostingDialog
import app.storage.Storage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import news.molo.android.core.model.Posting
import news.molo.android.core.model.PostingType
import news.molo.android.feature.post.PostingFragment

/**
 * The kind picks the handler: 0 shows a new page, 1 reacts to load states, 2 opens the edit
 * dialog, and any other value deletes the posting. The result is always Unit.
 */
class PostingFragmentCallback(private val fragment: PostingFragment, private val kind: Int) : (Any?) -> Any {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any {
    when (kind) {
      0 -> (value as PagingData<Any>).let {
        // Stops the pull-to-refresh spinner once fresh data arrives; binding is null-checked, so
        // this is skipped when there is no view.
        fragment.binding?.refreshLayout?.isRefreshing = false
        fragment.adapter.submitData(fragment.lifecycle, it)
      }
      1 -> (value as CombinedLoadStates).let { loadState ->
        if (loadState.append.endOfPaginationReached) {
          fragment.binding?.let {
            it.emptyView.visibility =
                if (fragment.adapter.itemCount < 1) View.VISIBLE else View.GONE
          }
        } else if (loadState.hasError) {
          // A load error shows the empty view but never hides it; other states leave the view
          // unchanged.
          fragment.binding?.emptyView?.visibility = View.VISIBLE
        }
      }
      2 -> (value as Posting).let {
        val posting = value
        val args = fragment.args.value
        // The dialog follows the screen's postingType argument, not the posting's own type; each
        // dialog is handed a callback that reloads postings.
        when (args.postingType) {
          PostingType.EVENT -> {
            PostingDialog(value) { fragment.viewModel.loadPostings() }.apply {
              arguments = bundleOf("posting" to posting)
            }.show(fragment.childFragmentManager, null)
          }
          PostingType.ARTICLE -> {
            PostingFormDialog(value) { fragment.viewModel.loadPostings() }.apply {
              arguments = bundleOf("posting" to posting)
            }.show(fragment.childFragmentManager, null)
          }
        }
      }
      else -> (value as Posting).let { posting ->
        fragment.viewModel.apply {
          // drop the posting from the shown page before the server confirms it
          postings.value?.let { current -> postings.accept(current.filter { item -> item.id != posting.id }) }
          // The token is read from stored preferences on each delete, and the endpoint follows the
          // posting's own type.
          val context = postingRepository.context
          val request = when (posting.type) {
            PostingType.EVENT -> {
              val token = Storage.getToken(Storage.getPreferences(context))
              postingRepository.eventsApi.eventsDelete(posting.id, token)
            }
            PostingType.ARTICLE -> {
              val token = Storage.getToken(Storage.getPreferences(context))
              postingRepository.articlesApi.articlesDelete(posting.id, token)
            }
          }
          // Once the delete completes, the stream emits a single Unit into deleteState; adding it
          // to disposables ties its lifetime to the view model.
          request.andThen(Observable.just(Unit)).map { Unit }
            .subscribe { deleteState.accept(it) }
            .addTo(disposables)
        }
      }
    }
    return Unit
  }
}
