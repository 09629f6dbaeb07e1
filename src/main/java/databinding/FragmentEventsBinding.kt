package databinding

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView

/** Views of the events list screen (fragment_events). */
class FragmentEventsBinding(
    val areaChip: Chip,
    val dateChip: Chip,
    val emptyView: TextView,
    val swipeRefresh: SwipeRefreshLayout,
    val floatingActionButton: FloatingActionButton,
    val eventList: RecyclerView,
    val searchBar: SearchBar,
    val searchEventList: RecyclerView,
    val searchView: SearchView,
    val tagChip: Chip,
) {
}
