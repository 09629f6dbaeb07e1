package app.posting

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/** Views of layout fragment_posts_page. */
class PostsPageBinding(
    val addButton: FloatingActionButton,
    val tabs: TabLayout,
    val topAppBar: MaterialToolbar,
    val viewPager: ViewPager2,
)
