/*
 * Holds the area selection screen's views, filled in after inflation. Every backing field is
 * lateinit, so reading one before it is set throws.
 */
package views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView

/** Views of the home area selection screen. */
class AreaSelectionViews() {
    /** [kind] tells the screens apart; this holder serves the area selection screen only. */
    constructor(kind: Int) : this()

    /**
     * These are the backing fields of firstLabel and secondLabel, so setting either name also sets
     * the other.
     */
    lateinit var emptyTitleText: TextView
    lateinit var emptyMessageText: TextView

    /** The two empty-state texts under the names the screen's setup uses. */
    var firstLabel: TextView
        get() = emptyTitleText
        set(value) { emptyTitleText = value }
    /**
     * Reading secondLabel before a value is set throws, just as reading emptyMessageText does.
     */
    var secondLabel: TextView
        get() = emptyMessageText
        set(value) { emptyMessageText = value }
    lateinit var areaList: RecyclerView
    lateinit var searchBar: SearchBar
    lateinit var resultList: RecyclerView
    lateinit var searchView: SearchView
    lateinit var toolbar: MaterialToolbar
}
