package app.events

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the bookmarked events list (linear_row). */
class LinearRowBinding(
    val emptyView: TextView,
    val recyclerView: RecyclerView,
)
