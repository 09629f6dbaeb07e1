package app.binding

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** View binding of bookmarks_with_tab_layout: the tabs above their pages. */
class BookmarksBinding(
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2
)
