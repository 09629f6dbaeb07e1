package app.tagfilter

import android.view.View
import news.molo.android.core.model.Tag
import viewstate.Loaded
import viewstate.ViewEvent

 /**
  * kind 0 closes the dialog, 1 sends the selected tags to toggleSubject, and any other value
  * selects or clears all tags.
  */
 class TagClickListener(
    val fragment: TagSelectionFragment,
    val kind: Int,
    ) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {
                val dialog = fragment
                dialog.dismiss()
                return
            }
            1 -> {
                val dialog = fragment
                val viewModel = dialog.viewModel
                val current = viewModel.categoriesSubject.value as ViewEvent<*>?
                val list = current?.dataOrNull() as List<Tag>?
                val selected = list?.filter { it.isSelected } ?: emptyList()
                viewModel.toggleSubject.accept(selected)
                return
            }
            else -> {
                val dialog = fragment
                val observable = dialog.viewModel.categoriesSubject
                val current = observable.value as ViewEvent<*>?
                val list = current?.dataOrNull() as List<Tag>?
                if (list != null) {
                    // Deselects everything if any tag is selected, otherwise selects all
                    val selectAll = list.any { it.isSelected }
                    // For example, [on, off, off] becomes all off, and [off, off] becomes all on.
                    observable.accept(Loaded(list.map {
                        var copy = it
                        val updatedCopy = if (!selectAll) copy.copy(isSelected = true) else copy.copy(isSelected = false)
                        copy = updatedCopy
                        updatedCopy
                    }))
                }
                return
            }
        }
    }
}
