/*
 * Supplies lazily created time picker holders for DateTimePickerDialog. Each holder is bound to
 * the dialog's child fragment manager and to a TimeTextUpdater that writes into textView.
 */
package app.picker

import android.widget.TextView

class TimePickerFactory(
    val startIndex: Int,
    val textView: TextView,
    val fragment: DateTimePickerDialog
) : () -> Any {
    /**
     * Each call builds a new holder; index 0 passes 1 to the updater, others pass 0.
     */
    override fun invoke(): Any {
        return when (startIndex) {
            0 -> TimePickerHolder(fragment.childFragmentManager, TimeTextUpdater(textView, 1))
            else -> TimePickerHolder(fragment.childFragmentManager, TimeTextUpdater(textView, 0))
        }
    }
}
