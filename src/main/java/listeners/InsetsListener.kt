/*
 * Turns system bar insets into padding on all four sides of a view.
 */
package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads the view by the system bars' insets (kind 8: a full-screen dialog's decor view). */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returning CONSUMED stops the insets from reaching child views, so they are not padded a
        // second time.
        return WindowInsetsCompat.CONSUMED
    }
}
