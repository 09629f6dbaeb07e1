/*
 * Turns a radio-group selection into a date option, passes it to the fragment's callback and then
 * dismisses the dialog.
 */
package app.picker

import android.widget.RadioGroup
import datefilter.AnyDateOption
import datefilter.TodayOption
import datefilter.TomorrowOption
import datefilter.WeekendOption
import news.molo.android.R

class CheckedChangeListener(
  val fragment: DatePickerOptionsFragment,
) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    // Changes that arrive while the group is not visible on screen are ignored, so neither the
    // callback nor the dismissal runs.
    if (!group.isShown) {
      return
    }
    val option = when (checkedId) {
      R.id.option_day -> TodayOption
      R.id.option_year -> TomorrowOption
      R.id.option_range -> WeekendOption
      else -> AnyDateOption
    }
    fragment.onSelectionChanged(option)
    fragment.close()
  }
}
