/*
 * Hides the start and end time views while a switch is checked and shows them again when it is
 * unchecked.
 */
package app.picker

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

class VisibilityToggleListener(
    val startTime: TextView,
    val endTime: TextView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // GONE, unlike INVISIBLE, also removes the space the views take in the layout.
        val visibility = if (isChecked) View.GONE else View.VISIBLE
        startTime.visibility = visibility
        endTime.visibility = visibility
    }
}
