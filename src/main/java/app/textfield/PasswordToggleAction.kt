/*
 * Contract for an end icon that toggles a password field's masking and then redraws itself to
 * match.
 */
package app.textfield

import android.widget.EditText

/**
 * An end icon that masks and unmasks a password field; ClickDispatcher kind 6 switches the
 * transformation of [editText], then calls [refreshIcon].
 */
interface PasswordToggleAction {
    val editText: EditText?

    /** Shows the icon for the field's current masking. */
    fun refreshIcon()
}
