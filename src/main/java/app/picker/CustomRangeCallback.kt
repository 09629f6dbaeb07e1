/*
 * Handles the range picker's positive selection for DatePickerOptionsFragment.
 */
package app.picker

import datefilter.CustomDateOption
import java.util.Date

/** Turns the range picker's selection (a pair of epoch milliseconds) into a custom date option. */
class CustomRangeCallback(val fragment: DatePickerOptionsFragment) : (Any?) -> Unit {
    override fun invoke(selection: Any?) {
        // The selection must be an androidx Pair of two Long values, or the casts throw.
        val range = selection as androidx.core.util.Pair<*, *>
        fragment.onSelectionChanged(CustomDateOption(Date(range.first as Long), Date(range.second as Long)))
        // The dialog is dismissed only after the option has been passed on.
        fragment.dismiss()
    }
}
