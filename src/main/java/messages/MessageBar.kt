package messages

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages shown at the bottom of a screen. */
object MessageBar {
    /**
     * A long-showing Snackbar with [text] below [view]; [context] is only there for callers that
     * have none and may be null.
     */
    @JvmStatic
    fun make(context: Context?, view: View, text: CharSequence): Snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
}
