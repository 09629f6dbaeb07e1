/*
 * Click listener that hands its stored area to an area-selection callback. MultiTypeAdapter sets
 * one on both a checkbox and its row, and either kind value invokes the callback the same way.
 */
package app.adapter

import android.view.View
import app.areas.AreaSelectionCallback
import news.molo.android.core.model.Area

class AreaClickListener(
    val onAreaClicked: AreaSelectionCallback,
    val area: Area,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                onAreaClicked.invoke(area)
            }
            else -> {
                onAreaClicked.invoke(area)
            }
        }
    }
}
