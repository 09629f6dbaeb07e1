/*
 * Handles clicks by type: 0 passes the current selection to onLocationPicked and dismisses, or
 * does nothing when none is set; any other type only dismisses.
 */
package app.location

import android.view.View

/**
 * Click listeners for save button and navigation.
 */
class PickerClickListener(
    val owner: EventLocationFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                owner.selectedLocation?.let { location ->
                    owner.onLocationPicked.invoke(location)
                    owner.dismiss()
                }
            }
            else -> owner.dismiss()
        }
    }
}
