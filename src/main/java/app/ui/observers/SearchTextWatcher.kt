/*
 * Watches the text of search fields and acts by kind. Kind 1 shows or hides a SearchView's clear
 * button while the text changes. Kinds 0 and 2, and any other kind, send each finished edit to the
 * owning fragment's search stream and copy it into that fragment's search bar. Kind 1 does nothing
 * after a change, and the other kinds do nothing during one.
 */
package app.ui.observers

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.search.SearchView
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.molos.NewsFeedFragment

class SearchTextWatcher(val target: Any, val kind: Int) : TextWatcher {
    /**
     * No kind does any work before a change.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {
                val target = target as SearchView
                // The clear button is shown only while the text is non-empty. The text!! assertion throws if null
                // text is passed.
                target.findViewById<View>(com.google.android.material.R.id.open_search_view_clear_button).visibility = if (text!!.length > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                // A null editable ends the call, so neither the stream nor the bar is touched.
                val text = editable?.toString() ?: return
                val host = target as AreaSelectionFragment
                // The view model's debounced search receives every edit, so typing "abc" sends
                // three values, but only the last one that stays unchanged for 500 ms is looked
                // up.
                host.viewModel.value.searchSubject.accept(text)
                host.binding!!.searchBar.setText(text)
            }
            1 -> {}
            2 -> {
                val text = editable?.toString() ?: return
                val host = target as EventsFragment
                // This stream is fed with onNext, while the other two kinds use accept.
                host.viewModel.searchQuery.onNext(text)
                host.binding!!.searchBar.setText(text)
            }
            else -> {
                // Every kind not matched above, negative kinds included, is treated as the news
                // feed.
                val text = editable?.toString() ?: return
                val host = target as NewsFeedFragment
                host.viewModel.searchQuery.accept(text)
                host.binding!!.searchBar.setText(text)
                return
            }
        }
    }

    private fun notifyEditable(editable: Editable?) {}
    private fun notifyRangeReset(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeMoved(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeCleared(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeUpdated(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeInserted(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeDeleted(start: Int, before: Int, count: Int, text: CharSequence?) {}
    private fun notifyRangeReplaced(start: Int, before: Int, count: Int, text: CharSequence?) {}
}
