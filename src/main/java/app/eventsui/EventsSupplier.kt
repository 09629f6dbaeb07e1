package app.eventsui

import app.areas.MultiAreaSelectionFragment
import app.areas.PreselectedAreasHolder as PreselectedAreas
import app.picker2.DatePickerOptionsFragment
import news.molo.android.core.model.ContentCategory
import news.molo.android.feature.event.EventsFragment
import news.molo.android.core.model.Area
import app.tagfilter.PreselectedTagsHolder as PreselectedTags
import androidx.core.os.bundleOf
import app.tagfilter.TagSelectionFragment

/**
 * Builds the filter dialogs and returns the activity for kind 1.
 */
class EventsSupplier(@JvmField val fragment: EventsFragment, @JvmField val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        // Each dialog reports back through an EventsCallback: 4 for areas, 1 for dates, 2 for
        // tags.
        val dialog = MultiAreaSelectionFragment(EventsCallback(fragment, 4))
        // The dialog opens with the latest selection, and null becomes an empty list.
        val areas = fragment.viewModel.selectedAreas.value as List<Area>?
        dialog.arguments = bundleOf(
          Pair("preselectedAreas", PreselectedAreas(areas ?: emptyList()))
        )
        return dialog
      }

      1 -> {
        return fragment.requireActivity()
      }

      2 -> {
        return DatePickerOptionsFragment(EventsCallback(fragment, 1))
      }

      else -> {
        val dialog = TagSelectionFragment(EventsCallback(fragment, 2))
        val categoryPair = Pair("contentCategory", ContentCategory.Event)
        val tags = fragment.viewModel.selectedTags.value as List<Int>?
        dialog.arguments = bundleOf(
          categoryPair,
          Pair("preselectedTags", PreselectedTags(tags ?: emptyList()))
        )
        return dialog
      }
    }
  }
}
