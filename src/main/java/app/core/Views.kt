package app.core

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookups of the hand-written view bindings. */
object Views {
    /** The descendant of [view] with [id], or null when the layout has none. */
    @JvmStatic
    fun <T : View> findChild(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)
}
