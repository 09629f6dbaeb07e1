package app.util

import android.content.Context
import views.ViewLookup

/** Java access to [ViewLookup]'s Hilt fragment check. */
object ViewBindings {
    @JvmStatic
    fun shouldDisableGetContext(context: Context?): Boolean = ViewLookup.shouldDisableGetContext(context)
}
