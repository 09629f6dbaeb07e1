// Stand-in for the coach-mark library the tutorials call (named in the README): the served library
// keeps the properties the code sets package-private, so each step shows as a popup hint instead.
package app.tutorial

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import java.util.LinkedList
import java.util.Queue

/**
 * A tutorial over [activity]: [showTabs] shows the [targets] one after another as hints at their
 * views. A tap on a hint goes on to the next one when [enabled] is set and ends the tutorial
 * otherwise; a tap outside the hint does the same depending on [activated].
 */
class TabConfig(val activity: Activity) {
    /** The steps still to show, the next one first. */
    val targets: Queue<TabItem> = LinkedList()
    /** A tap on the hint goes on to the next step. */
    var enabled: Boolean = false
    /** A tap outside the hint goes on to the next step. */
    var activated: Boolean = false

    /** The same steps as [targets]. */
    val items: Queue<TabItem> get() = targets

    /** [enabled] and [activated] under the names the menu tutorials use. */
    var isCancelable: Boolean
        get() = enabled
        set(value) { enabled = value }
    /**
     * Alias for activated, so setting either name sets the same flag.
     */
    var isOuterClickable: Boolean
        get() = activated
        set(value) { activated = value }

    /**
     * The hint currently on screen, or null between steps; the dismiss listener resets it.
     */
    private var window: PopupWindow? = null

    /** The same as [showTabs]. */
    fun show() = showTabs()

    /** Shows the next step; once no step is left, nothing is shown. */
    fun showTabs() {
        // poll removes the step, so each step shows once. An empty queue shows nothing and ends
        // the tutorial.
        val item = targets.poll() ?: return
        val content = item.createView(activity)
        // The last argument makes the popup focusable; with the outside-touch flag below, a tap
        // outside or the back key dismisses it.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        // Tells the dismiss listener whether the hint itself was tapped. Any other dismissal
        // leaves it false.
        var tapped = false
        content.setOnClickListener {
            tapped = true
            popup.dismiss()
        }
        // Every dismissal decides the next move. For example, with enabled true and activated
        // false, tapping the hint shows the next step, while tapping outside clears the queue so
        // no further step is shown.
        popup.setOnDismissListener {
            window = null
            if (if (tapped) enabled else activated) showTabs() else targets.clear()
        }
        window = popup
        val anchor = item.view
        // A view that is not attached to a window has no screen position, so the hint falls back
        // to the centre of the decor view.
        if (anchor != null && anchor.isAttachedToWindow) {
            // The hint stands item.distancePx below the view, or over it when the view is not to
            // stay visible.
            popup.showAsDropDown(anchor, 0, if (item.transparentTarget) item.distancePx(activity) else -anchor.height)
        } else {
            popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }
}
