/*
 * Handles clicks by mode: 0 dismisses the options fragment; any other mode shows its range picker
 * through childFragmentManager.
 */
package app.picker

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker

class ActionClickListener(
  val fragment: DatePickerOptionsFragment,
  val mode: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (mode) {
      0 -> fragment.close()
      else -> (fragment.rangePicker.value as MaterialDatePicker<*>).show(fragment.childFragmentManager, null)
    }
  }
}
