package app.bookmark

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Views of layout fragment_bookmarks: the tab row and the pager below it. */
class BookmarksBinding(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
)
