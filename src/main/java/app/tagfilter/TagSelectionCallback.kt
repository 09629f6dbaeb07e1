/*
 * Reacts to values pushed to the tag selection screen, and kind decides what the value means. 0
 * toggles one tapped tag. 1 shows a loading, failed or loaded tag list. 2 hands the chosen tags to
 * the fragment's onTagsSelected and closes it. Any other kind shows a snackbar about the three-tag
 * limit. The fragment gives kind 0 to its adapter and wires kinds 1 to 3 to its LiveData
 * observers.
 */
package app.tagfilter

import news.molo.android.R
import android.view.View
import news.molo.android.core.model.Tag
import util.BrowserUtils
import com.google.android.material.snackbar.Snackbar
import viewstate.Loaded
import viewstate.GenericError
import viewstate.Loading
import viewstate.Failed
import viewstate.ViewEvent

 class TagSelectionCallback(
    val fragment: TagSelectionFragment,
    val kind: Int,
    ) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val tag = value as Tag
                val viewModel = fragment.viewModel
                val categoriesSubject = viewModel.categoriesSubject
                val current = categoriesSubject.value as ViewEvent<*>?
                val list = current?.dataOrNull() as List<Tag>?
                if (list != null) {
                    val selectedCount = list.count { it.isSelected }
                    // With the limit on, another tag can only be added while fewer than three are selected
                    if (selectedCount <= 2 || tag.isSelected || !viewModel.respectMaxAmount) {
                        categoriesSubject.accept(Loaded(list.map {
                            // Only the entry with the same id flips, so the tapped tag only needs
                            // the right id to match.
                            if (it.id == tag.id) it.copy(isSelected = !it.isSelected) else it
                        }))
                    } else {
                        // The list stays unchanged and the limit is signalled through tagsSubject
                        // instead.
                        viewModel.tagsSubject.accept(Unit)
                    }
                }
            }
            1 -> {
                val event = value as ViewEvent<*>
                val ctx = fragment.requireContext()
                val dialog = fragment.loadingDialog
                when (event) {
                    is Failed -> {
                        dialog.dismiss()
                        val dest = event.error
                        // GenericError gets the default message; any other error is passed on to
                        // showError.
                        if (dest == GenericError) {
                            BrowserUtils.showDefaultError(ctx)
                        } else {
                            BrowserUtils.showError(ctx, dest)
                        }
                    }
                    is Loading -> dialog.showLoading()
                    is Loaded -> {
                        dialog.dismiss()
                        val list = event.data as List<Tag>
                        val arguments = fragment.arguments
                        // The select-all toggle is shown only when the arguments set
                        // respectMaxAmount to false. With no arguments it stays hidden.
                        fragment.binding!!.toggleButton.visibility =
                            if (arguments != null && !arguments.getBoolean("respectMaxAmount")) View.VISIBLE else View.GONE
                        val anySelected = list.any { it.isSelected }
                        // The toggle's state and label follow whether any tag is selected. This
                        // matches TagClickListener, where any selection makes the toggle deselect
                        // everything.
                        fragment.binding!!.toggleButton.isSelected = anySelected
                        fragment.binding!!.toggleButton.text = fragment.getString(
                            if (anySelected) {
                                R.string.tags_deselect_all
                            } else {
                                R.string.tags_select_all
                            }
                        )
                        fragment.adapter.submitList(list)
                    }
                }
            }
            2 -> {
                val selected = value as List<Tag>
                fragment.onTagsSelected(selected)
                // Closing comes after the callback, so the receiver gets the list before the
                // fragment goes away.
                fragment.dismiss()
            }
            else -> {
                // binding must be set here, so this only works while the view exists.
                Snackbar.make(
                    fragment.requireContext(),
                    fragment.binding!!.root,
                    "Es k\u00f6nnen maximal drei Themen ausgew\u00e4hlt werden!",
                    Snackbar.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
