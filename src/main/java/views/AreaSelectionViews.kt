package views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView

/** Views of the home area selection screen. */
class AreaSelectionViews {
    lateinit var emptyTitleText: TextView
    lateinit var emptyMessageText: TextView
    lateinit var areaList: RecyclerView
    lateinit var searchBar: SearchBar
    lateinit var resultList: RecyclerView
    lateinit var searchView: SearchView
    lateinit var toolbar: MaterialToolbar
}
