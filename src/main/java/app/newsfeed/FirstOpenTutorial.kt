/*
 * Shows a two-step first-run tutorial over the news feed, or hands back the fragment's activity,
 * depending on the mode given at construction. In mode 0 the flow is: read a first-opening flag
 * from preferences, check that the list has laid out at least one fully visible row, then build
 * two tutorial targets, one on the first visible row's beacon image and one on the toolbar, show
 * them, and clear the flag. The flag is cleared only after the tutorial is shown, so the tutorial
 * appears once per install.
 */
package app.newsfeed

import app.tutorial.TabConfig
import app.tutorial.TabItem
import app.util.mainBinding
import app.util.preferences
import app.util.toolbarView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Collections
import java.util.LinkedList
import news.molo.android.R
import news.molo.android.feature.molos.NewsFeedFragment

class FirstOpenTutorial(private val fragment: NewsFeedFragment, private val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val context = fragment.requireContext()
                if (context.preferences.getBoolean("news.molo.android.first_opening_news", true)) {
                    // Precondition: the fragment's binding must be set (view created), or the
                    // non-null assertion throws.
                    val layoutManager = fragment.binding!!.recyclerView.layoutManager as LinearLayoutManager
                    // A result of -1 means no row is fully visible yet; nothing is shown and the
                    // flag stays true, so a later call tries again.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                        // Instance the tutorial
                        val tabConfig = TabConfig(fragment.requireActivity())
                        // Create one tutorial item
                        val beaconItem = TabItem(
                            fragment.findFirstVisibleView()?.findViewById<View>(R.id.imageView_new_article_beacon),
                            fragment.getString(R.string.tutorial_news_button_beacon)
                        ).apply {
                            alpha = 1.0F
                            // Line and text description
                            lineLengthY = 30
                            showLine = true
                            lineColorResId = R.color.green
                        }
                        // Create one tutorial item
                        val toolbarItem = TabItem(
                            fragment.requireActivity().mainBinding.toolbarView,
                            fragment.getString(R.string.tutorial_toolbar_message)
                        ).apply {
                            // Line and text description
                            lineLengthY = 40
                            alpha = 1.0F
                            showLine = true
                            lineColorResId = R.color.green
                        }
                        // Add tabs to tabConfig
                        Collections.addAll(tabConfig.targets as LinkedList<TabItem>, beaconItem, toolbarItem)
                        // Both switches are set before showTabs so the configuration is active
                        // when the targets are drawn.
                        tabConfig.enabled = true
                        tabConfig.activated = true
                        tabConfig
                            .showTabs()
                        // Writing false here stops every later call from passing the check on the
                        // flag, so the tutorial does not repeat.
                        fragment.requireContext().preferences.edit().putBoolean("news.molo.android.first_opening_news", false).apply()
                    }
                }
                // Mode 0 yields Unit whether or not the tutorial ran.
                Unit
            }
            else -> {
                // Any mode other than 0 does no tutorial work and returns the hosting activity.
                fragment.requireActivity()
            }
        }
    }
}
