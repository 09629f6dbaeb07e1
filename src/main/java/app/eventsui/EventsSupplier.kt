package app.eventsui

import Z5.AreaSelectionFragment2
import Z5.PreselectedAreas
import app.picker2.DatePickerOptionsFragment
import news.molo.android.core.model.ContentCategory
import news.molo.android.feature.event.EventsFragment
import app.tagfilter.PreselectedTags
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
        val dialog = AreaSelectionFragment2(EventsCallback(fragment, 4))
        // The dialog opens with the latest selection, and null becomes an empty list.
        val areas = fragment.viewModel.selectedAreas.latest() as List<*>?
        dialog.arguments = com.bumptech.glide.c_2.a(
          Pair("preselectedAreas", PreselectedAreas(areas ?: emptyList<Any?>()))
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
        val tags = fragment.viewModel.selectedTags.latest() as List<*>?
        dialog.arguments = com.bumptech.glide.c_2.a(
          categoryPair,
          Pair("preselectedTags", PreselectedTags(tags ?: emptyList<Any?>()))
        )
        return dialog
      }
    }
  }
}
