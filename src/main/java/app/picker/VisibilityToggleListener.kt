package app.picker

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

class VisibilityToggleListener(
    val startIndex: TextView,
    val endHolder: TextView
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // GONE also frees the layout space; unchecking restores both views.
        val visibility = if (isChecked) View.GONE else View.VISIBLE
        startIndex.visibility = visibility
        endHolder.visibility = visibility
    }
}
