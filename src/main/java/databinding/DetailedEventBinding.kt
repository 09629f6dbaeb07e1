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
}
