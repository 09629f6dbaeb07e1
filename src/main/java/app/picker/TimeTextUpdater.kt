package app.picker

import android.widget.TextView
import com.bumptech.glide.c_2

class TimeTextUpdater(
    val textView: TextView,
    val startIndex: Int
) : (TimeResult) -> Unit {
    /**
     * Every index replaces the view's text with the formatted selection.
     */
    override fun invoke(selectedTime: TimeResult) {
        when (startIndex) {
            0 -> {
                val str = c_2.h(selectedTime)
                textView.text = str
            }
            else -> {
                val str = c_2.h(selectedTime)
                textView.text = str
            }
        }
    }
}
