/*
 * Responds to taps on the events screen's filter chips and action button. Kinds 0 to 2 show the
 * area, date or tag dialog held by the fragment. Any other kind sends the user to login or to
 * content creation, depending on the stored auth header.
 */
package app.eventsui

import app.areas.MultiAreaSelectionFragment
import app.prefs.SharedPrefs
import android.os.Bundle
import android.view.View
import app.picker.DatePickerOptionsFragment
import news.molo.android.feature.event.EventsFragment
import app.tagfilter.TagSelectionFragment
import androidx.navigation.fragment.NavHostFragment
import news.molo.android.R

class EventsClickListener(@JvmField val fragment: EventsFragment, @JvmField val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    // Each dialog value is cast to its concrete type before it is shown, so any other object there
    // fails with a cast exception.
    when (kind) {
      0 -> {
        (fragment.areaDialog.value as MultiAreaSelectionFragment).show(fragment.childFragmentManager, null)
      }

      1 -> {
        (fragment.dateDialog.value as DatePickerOptionsFragment).show(fragment.childFragmentManager, null)
      }

      2 -> {
        (fragment.tagDialog.value as TagSelectionFragment).show(fragment.childFragmentManager, null)
      }

      else -> {
        // With no stored login (a null or empty auth header) this goes to the login, otherwise to
        // the content creation.
        val context = fragment.requireContext()
        val authHeader = SharedPrefs.authHeader(SharedPrefs.read(context))
        if (authHeader.isNullOrEmpty()) {
          NavHostFragment.findNavController(fragment).navigate(R.id.action_global_login, Bundle(), null)
        } else {
          NavHostFragment.findNavController(fragment).navigate(R.id.action_to_create_content, Bundle(), null)
        }
      }
    }
  }
}
