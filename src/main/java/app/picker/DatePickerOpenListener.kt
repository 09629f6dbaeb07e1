/*
 * Opens a Material date picker in the dialog fragment's child fragment manager when the attached
 * view is clicked.
 */
package app.picker

import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker

class DatePickerOpenListener(
    val picker: MaterialDatePicker<Long>,
    val fragment: DateTimePickerDialog,
    val startIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both branches make the same call, so startIndex does not change what is shown.
        when (startIndex) {
            0 -> picker.show(fragment.childFragmentManager, null)
            else -> picker.show(fragment.childFragmentManager, null)
        }
    }
}
