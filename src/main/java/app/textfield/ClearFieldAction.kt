/*
 * Contract for an end icon that empties its text field and then updates its own visibility.
 */
package app.textfield

import android.widget.EditText

/** An end icon that clears its text field; ClickDispatcher kind 4 clears [editText], then calls [refreshIcon]. */
interface ClearFieldAction {
    val editText: EditText?

    /** Shows or hides the icon for the field's current text. */
    fun refreshIcon()
}
