package app.picker

import android.widget.RadioGroup
import datefilter.AnyDateOption as OptionDefault
import datefilter.TodayOption as OptionDay
import datefilter.TomorrowOption as OptionYear
import datefilter.WeekendOption as OptionRange
import news.molo.android.R

/**
 * Each checked change is reported to the fragment, which is then closed.
 */
class CheckedChangeListener(
  val fragment: DatePickerOptionsFragment,
) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    // Changes while the group is not on screen are ignored and do not close the fragment.
    if (!group.isShown) {
      return
    }
    val option = when (checkedId) {
      R.id.option_day -> OptionDay
      R.id.option_year -> OptionYear
      R.id.option_range -> OptionRange
      else -> OptionDefault
    }
    fragment.onSelectionChanged(option)
    fragment.close()
  }
}
