package app.tags.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** Views of layout fragment_tags. */
class TagsBinding(
    val root: ConstraintLayout,
    val recycler: RecyclerView,
    val selectAllButton: MaterialButton,
)
