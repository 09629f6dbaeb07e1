/*
 * Handles the three clicks of the tag selection screen, and kind picks which one. 0 closes the
 * fragment, 1 sends the currently selected tags to the view model's toggleSubject, and any other
 * value flips every tag at once. Kinds 1 and above read the current list from the view model's
 * categoriesSubject.
 */
package app.tagfilter

import android.view.View
import news.molo.android.core.model.Tag
import viewstate.Loaded
import viewstate.ViewEvent

 class TagClickListener(
    val fragment: TagSelectionFragment,
    val kind: Int,
    ) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.dismiss()
                return
            }
            1 -> {
                val viewModel = fragment.viewModel
                val current = viewModel.categoriesSubject.value as ViewEvent<*>?
                val list = current?.dataOrNull() as List<Tag>?
                val selected = list?.filter { it.isSelected } ?: emptyList()
                viewModel.toggleSubject.accept(selected)
                return
            }
            else -> {
                val categoriesSubject = fragment.viewModel.categoriesSubject
                val current = categoriesSubject.value as ViewEvent<*>?
                val list = current?.dataOrNull() as List<Tag>?
                if (list != null) {
                    // Deselects everything if any tag is selected, otherwise selects all
                    val selectAll = list.any { it.isSelected }
                    // Example: with tags A (selected) and B (not), both become unselected; with
                    // both unselected, both become selected.
                    categoriesSubject.accept(Loaded(list.map {
                        if (!selectAll) it.copy(isSelected = true) else it.copy(isSelected = false)
                    }))
                }
                return
            }
        }
    }
}
