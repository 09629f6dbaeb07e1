/*
 * Gathers the news feed screen's views: the article list with its empty text and pull-to-refresh,
 * the search bar and search view, six filter checkboxes and the floating button. bind looks each
 * one up by id from the root and passes them in constructor order.
 */
package news.molo.android.feature.molos

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import news.molo.android.R

/**
 * View binding of layout fragment_news_feed. The *Source boxes sit under the search bar, their
 * *Target twins inside the search view.
 */
class NewsFeedBinding(
    private val rootView: CoordinatorLayout,
    val recyclerView: RecyclerView,
    val emptyView: TextView,
    val swipeRefresh: SwipeRefreshLayout,
    val searchBar: SearchBar,
    val searchView: SearchView,
    val collectiveSource: CheckBox,
    val officialSource: CheckBox,
    val newsSource: CheckBox,
    val collectiveTarget: CheckBox,
    val officialTarget: CheckBox,
    val newsTarget: CheckBox,
    val fab: FloatingActionButton,
) : ViewBinding {
    /**
     * The return type is CoordinatorLayout, so callers get the root without a cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Views are matched to parameters by position, and the six checkboxes share one type, so
         * swapping two of their ids still compiles and wires the wrong box; a root that is not a
         * CoordinatorLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): NewsFeedBinding = NewsFeedBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.news_feed_recycler),
            view.findViewById(R.id.news_feed_empty),
            view.findViewById(R.id.news_feed_refresh),
            view.findViewById(R.id.news_feed_search_bar),
            view.findViewById(R.id.news_feed_search_view),
            view.findViewById(R.id.news_feed_collective_source),
            view.findViewById(R.id.news_feed_official_source),
            view.findViewById(R.id.news_feed_news_source),
            view.findViewById(R.id.news_feed_collective_target),
            view.findViewById(R.id.news_feed_official_target),
            view.findViewById(R.id.news_feed_news_target),
            view.findViewById(R.id.news_feed_fab),
        )
    }
}
