package app.eventsui

import app.areas.MultiAreaSelectionFragment
import app.prefs.SharedPrefs
import android.os.Bundle
import android.view.View
import app.picker2.DatePickerOptionsFragment
import news.molo.android.feature.event.EventsFragment
import app.tagfilter.TagSelectionFragment
import work.NavControllerFinder

/**
 * Each kind shows one filter dialog in the child fragment manager, apart from the account branch.
 */
class EventsClickListener(@JvmField val fragment: EventsFragment, @JvmField val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        (fragment.optionRegistry.value as MultiAreaSelectionFragment).show(fragment.childFragmentManager, null)
      }

      1 -> {
        (fragment.tagRegistry.value as DatePickerOptionsFragment).show(fragment.childFragmentManager, null)
      }

      2 -> {
        (fragment.sortRegistry.value as TagSelectionFragment).show(fragment.childFragmentManager, null)
      }

      else -> {
        // With no stored Google account (null or empty) this goes to one destination, otherwise to
        // another.
        val context = fragment.requireContext()
        val googleAccount = SharedPrefs.authHeader(SharedPrefs.read(context))
        if (googleAccount.isNullOrEmpty()) {
          NavControllerFinder.findNavController(fragment).navigate(2131296813, Bundle(), null)
        } else {
          NavControllerFinder.findNavController(fragment).navigate(2131296809, Bundle(), null)
        }
      }
    }
  }
}
