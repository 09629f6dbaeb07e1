/*
 * Holds the event form's views as plain fields. Unlike the other bindings it does not implement
 * ViewBinding, so callers read root directly as a property. The second set of getters returns the
 * very same view objects under other names, and the pairing is not always by kind: selectDateBtn
 * is datesTextView rather than addDateButton, and addAreaButton is selectedAreasTextView. Changing
 * a constructor view therefore changes what both of its names return.
 */
package app.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText

/** Views of the event form. */
class FragmentPostingBinding(
    val root: ConstraintLayout,
    val addLocationButton: Button,
    val photoView: ImageView,
    val contentEditText: TextInputEditText,
    val nearbyAreasButton: Button,
    val areasRecyclerView: RecyclerView,
    val imageUrlEditText: TextInputEditText,
    val listItemNewsImageSourceTextView: TextView,
    val addImageButton: Button,
    val addTagButton: Button,
    val addDateButton: TextView,
    val datesTextView: TextView,
    val selectedAreasTextView: TextView,
    val currentLocationButton: Button,
    val removePhotoButton: TextView,
    val tagsRecyclerView: RecyclerView,
    val titleEditText: TextInputEditText,
    val toolbar: MaterialToolbar,
    val addLinkButton: TextView,
) {
    // The same views under the names the event form's own setup uses.
    val addLocationBtn get() = addLocationButton
    val imageView get() = photoView
    val contentInput get() = contentEditText
    val nearbyAreasBtn get() = nearbyAreasButton
    val linkInput get() = imageUrlEditText
    val selectDateBtn get() = datesTextView
    val addAreaButton get() = selectedAreasTextView
    val currentLocationBtn get() = currentLocationButton
    val removeImageButton get() = removePhotoButton
    val titleInput get() = titleEditText
}
