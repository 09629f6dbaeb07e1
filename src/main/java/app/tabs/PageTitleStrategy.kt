/*
 * TabLayoutMediator calls onConfigureTab for each page, and the title comes from a string table
 * chosen by the adapter's pageType.
 */
package app.tabs

import app.adapter.MultiTypePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import news.molo.android.R

/** Names the tabs after the pages of [adapter], by its page type. */
class PageTitleStrategy(private val adapter: MultiTypePagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titles = when (adapter.pageType) {
            0 -> intArrayOf(R.string.tab_bookmarks_articles, R.string.tab_bookmarks_events)
            1 -> intArrayOf(R.string.tab_settings_topics, R.string.tab_settings_organizations)
            2 -> intArrayOf(R.string.tab_info_general, R.string.tab_info_about, R.string.tab_info_links)
            else -> intArrayOf(R.string.tab_postings_articles, R.string.tab_postings_events)
        }
        // position indexes the table, so pageType 2 has three titles and the other types two; a
        // position past the end throws ArrayIndexOutOfBoundsException.
        tab.setText(titles[position])
    }
}
