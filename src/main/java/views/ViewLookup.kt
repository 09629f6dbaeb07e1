/*
 * Forwards calls to AndroidX and Hilt static helpers through @JvmStatic methods, so Java callers
 * make plain static calls. The fix check needs a context and throws IllegalArgumentException on
 * null.
 */
package views

import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.flags.FragmentGetContextFix

/**
 * Helpers of the hand-written view bindings and of the Hilt fragments: a child view by id, and
 * whether the application turned Hilt's fragment getContext() fix off.
 */
object ViewLookup {

    /** The first view with this id below [root], or null. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById<View>(root, id)

    /** True when getContext() of a detached Hilt fragment may still return the context. */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(requireNotNull(context))

    /**
     * False lets the window draw behind the system bars and leaves the insets to the app; true
     * keeps content inside them. WindowCompat applies this on every API level.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }
}
