// Stand-in for the coach-mark library the tutorials call (named in the README): the served library
// keeps the properties the code sets package-private, so each step shows as a popup hint instead.
package app.tutorial

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * One step of a [TabConfig] tutorial: the hint [title] shown at [view] (in the middle of the
 * screen when view is null).
 */
class TabItem(val view: View?, val title: String) {
    /** Opacity of the hint, 0 to 1. */
    var alpha: Float = 1.0F
    /** Length in dp of the line between the view and the hint text. */
    var lineLengthY: Int = 0
    /** Whether the line is drawn. */
    var showLine: Boolean = false
    /** Color resource of the line; 0 draws it white. */
    var lineColorResId: Int = 0

    /** Distance in dp between the view and the hint, scaled by [targetRadiusScale]. */
    var radius: Int = 0
    /**
     * Multiplier applied to radius when distancePx converts it to pixels.
     */
    var targetRadiusScale: Float = 1f
    /** Whether the view stays visible: the hint is shown below it instead of over it. */
    var transparentTarget: Boolean = true
    /** Color resource of the hint's background; 0 for the default dark one. */
    var outerCircleColor: Int = 0

    /**
     * Converts radius to pixels. For example, radius 20, scale 1.5 and density 2 give 60 px, and
     * toInt drops any fraction.
     */
    fun distancePx(context: Context): Int = (radius * targetRadiusScale * context.resources.displayMetrics.density).toInt()

    /**
     * Builds a new hint view on each call: an optional vertical line above a padded white title on
     * the background color, with the whole layout faded by alpha.
     */
    fun createView(context: Context): View {
        val density = context.resources.displayMetrics.density
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // The line is 2 dp wide and lineLengthY dp tall, and it is set 24 dp in from the start
        // edge.
        if (showLine) {
            val line = View(context)
            line.setBackgroundColor(if (lineColorResId != 0) ContextCompat.getColor(context, lineColorResId) else Color.WHITE)
            layout.addView(line, LinearLayout.LayoutParams((2 * density).toInt(), (lineLengthY * density).toInt()).apply {
                marginStart = (24 * density).toInt()
            })
        }
        val text = TextView(context)
        text.text = title
        text.setTextColor(Color.WHITE)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // With outerCircleColor 0 the background is a dark grey with alpha 230 of 255, so it is
        // almost opaque.
        text.setBackgroundColor(if (outerCircleColor != 0) ContextCompat.getColor(context, outerCircleColor) else Color.argb(230, 33, 33, 33))
        val padding = (12 * density).toInt()
        text.setPadding(padding, padding, padding, padding)
        layout.addView(text)
        // Alpha is set on the layout so that the line and the text fade together.
        layout.alpha = alpha
        return layout
    }
}
