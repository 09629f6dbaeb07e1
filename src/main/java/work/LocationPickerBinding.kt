package work

import android.widget.Button
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout

/** Views of the event location picker. */
class LocationPickerBinding(
    val addressText: TextView,
    val saveButton: Button,
    val locationInputLayout: TextInputLayout,
    val toolbar: MaterialToolbar,
) {
    /** The search field's layout, under the name the picker's setup uses. */
    val searchLayout get() = locationInputLayout
}
