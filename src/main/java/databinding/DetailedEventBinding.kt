package databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** Views of the event detail screen. */
class DetailedEventBinding(
    val root: ConstraintLayout,
    val recyclerView: RecyclerView,
    val addressText: TextView,
    val contentText: TextView,
    val bookmarkButton: ImageButton,
    val dayText: TextView,
    val imageSourceText: TextView,
    val locationText: TextView,
    val monthText: TextView,
    val imageView: ImageView,
    val organizationButton: ImageButton,
    val calendarButton: ImageButton,
    val mapButton: ImageButton,
    val occurrencesText: TextView,
    val linkButton: ImageButton,
    val innerLayout: ConstraintLayout,
    val organizerText: TextView,
    val titleText: TextView,
    val flagText: TextView,
    val toolbar: MaterialToolbar,
) {
    /** The buttons under the names of their position in the layout, as the detail screen wires them. */
    val firstImageButton: ImageButton get() = bookmarkButton
    val secondImageButton: ImageButton get() = organizationButton
    val thirdImageButton: ImageButton get() = calendarButton
    val fourthImageButton: ImageButton get() = mapButton
    val fifthImageButton: ImageButton get() = linkButton
    val tenthTextView: TextView get() = flagText
}
