/*
 * Builds the posting dialog's picker fragment on demand. Selector 0 gives an event tag picker
 * preselected with the view model's tag ids and told to respect the maximum amount, and any other
 * selector gives a location picker. Their results go to EventFormUpdater branches 2 and 3.
 */
package app.eventform

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.location.EventLocationFragment
import app.tagfilter.PreselectedTagsHolder
import app.tagfilter.TagSelectionFragment
import news.molo.android.core.model.ContentCategory

class PickerProvider(
    private val owner: PostingDialog,
    private val selector: Int,
) : () -> Fragment {
    override fun invoke(): Fragment = when (selector) {
        0 -> TagSelectionFragment(
            EventFormUpdater(owner, 2)
        ).apply {
            arguments = bundleOf(
                "contentCategory" to ContentCategory.Event,
                "preselectedTags" to PreselectedTagsHolder(owner.viewModel.tagIds),
                "respectMaxAmount" to true,
            )
        }
        else -> EventLocationFragment(
            EventFormUpdater(owner, 3),
        )
    }
}
