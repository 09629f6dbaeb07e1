/*
 * Shows a picked TimeResult in a TextView as zero-padded hour and minute text produced by
 * formatTime.
 */
package app.picker

import android.widget.TextView

class TimeTextUpdater(
    val textView: TextView,
    val startIndex: Int
) : (TimeResult) -> Unit {
    override fun invoke(selectedTime: TimeResult) {
        // Both branches do the same thing; for example, 7 hours and 30 minutes renders as 07:30.
        when (startIndex) {
            0 -> {
                val str = formatTime(selectedTime)
                textView.text = str
            }
            else -> {
                val str = formatTime(selectedTime)
                textView.text = str
            }
        }
    }
}

/** Formats a picked time as two-digit hours and minutes, e.g. 09:05. */
fun formatTime(time: TimeResult): String = String.format("%02d:%02d", time.hour, time.minute)
