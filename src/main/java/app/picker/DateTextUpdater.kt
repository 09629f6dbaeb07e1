/*
 * Receives a date selection in epoch milliseconds and writes it into a TextView, formatted with
 * the dialog fragment's dateFormat.
 */
package app.picker

import android.widget.TextView
import java.util.Date

class DateTextUpdater(
    val startIndex: Int,
    val textView: TextView,
    val fragment: DateTimePickerDialog
) : (Long) -> Unit {
    override fun invoke(selection: Long) {
        // Both branches are identical, so startIndex has no effect on the text.
        when (startIndex) {
            0 -> {
                val date = Date(selection)
                val formatted = fragment.dateFormat.format(date)
                textView.text = formatted
            }
            else -> {
                val date = Date(selection)
                val formatted = fragment.dateFormat.format(date)
                textView.text = formatted
            }
        }
    }
}
