/*
 * Runs when the dialog's confirm button is pressed and builds a DateRange from the start and end
 * pickers, then passes it to the fragment's onRangePicked. Each end goes through its own Calendar.
 * It starts with the picked day, then sets either midnight when the all-day switch is checked or
 * the hour and minute from the matching lazily created time picker holder.
 */
package app.picker

import android.content.DialogInterface
import android.icu.util.Calendar
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.materialswitch.MaterialSwitch
import java.util.Date

class DateRangeConfirmListener(
    val fragment: DateTimePickerDialog,
    val startPicker: MaterialDatePicker<Long>,
    val allDaySwitch: MaterialSwitch,
    val startHolder: Lazy<*>,
    val endPicker: MaterialDatePicker<Long>,
    val endHolder: Lazy<*>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val cal1 = Calendar.getInstance()
        // With no date selected, the selection is null and the Calendar starts at epoch
        // millisecond 0.
        cal1.setTime(Date((startPicker.selection as Long?) ?: 0L))
        if (allDaySwitch.isChecked) {
            cal1.set(Calendar.HOUR_OF_DAY, 0)
            cal1.set(Calendar.MINUTE, 0)
        } else {
            // A missing time picker falls back to 0
            val holder1 = startHolder.value as TimePickerHolder
            // The modulo keeps the hour in the 0 to 23 range Calendar expects, so 24 becomes 0.
            val hour = try { holder1.picker.hour % 24 } catch (e: NullPointerException) { 0 }
            cal1.set(Calendar.HOUR_OF_DAY, hour)
            val minute = try { holder1.picker.minute } catch (e: NullPointerException) { 0 }
            cal1.set(Calendar.MINUTE, minute)
        }
        val startCal = cal1.getTime()
        
        val cal2 = Calendar.getInstance()
        cal2.setTime(Date((endPicker.selection as Long?) ?: 0L))
        if (allDaySwitch.isChecked) {
            cal2.set(Calendar.HOUR_OF_DAY, 0)
            cal2.set(Calendar.MINUTE, 0)
        } else {
            // The end time follows the same steps as the start time, with its own holder.
            val holder2 = endHolder.value as TimePickerHolder
            val hour = try { holder2.picker.hour % 24 } catch (e: NullPointerException) { 0 }
            cal2.set(Calendar.HOUR_OF_DAY, hour)
            val minute = try { holder2.picker.minute } catch (e: NullPointerException) { 0 }
            cal2.set(Calendar.MINUTE, minute)
        }
        val endCal = cal2.getTime()
        
        val result = DateRange(startCal, endCal)
        // The fragment receives the finished range; this listener keeps no state of its own.
        fragment.onRangePicked(result)
    }
}
