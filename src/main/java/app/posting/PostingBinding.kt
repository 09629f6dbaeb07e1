package app.posting

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Views of layout fragment_posting: the per-type empty text, the list and its refresh layout. */
class PostingBinding(
    val emptyView: TextView,
    val recyclerView: RecyclerView,
    val refreshLayout: SwipeRefreshLayout,
)
