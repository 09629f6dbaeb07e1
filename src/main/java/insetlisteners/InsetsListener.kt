/*
 * Turns window insets into view padding when they are dispatched to the view, and kind chooses
 * which sides take the system bar sizes.
 */
package insetlisteners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bar insets, so edge-to-edge content stays clear of the bars. Kind 27
 * (the main toolbar, at the top of the screen) takes only the status bar's height.
 */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            // Kind 27 keeps the view's own left, right and bottom padding and replaces only the
            // top; setPadding replaces layout padding instead of adding to it.
            27 -> view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
            else -> view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
