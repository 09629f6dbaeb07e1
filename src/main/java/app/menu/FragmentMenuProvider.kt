/*
 * One menu provider shared by several screens, picked by kind, which must match the fragment's
 * class because the fragment is cast to that class when an item is handled. onCreateMenu inflates
 * the save menu for kinds 0–2 and the settings menu for all others, and adds the events menu for
 * kind 1. onMenuItemSelected opens the settings screen through the fragment's nav controller or
 * shows a tutorial. It returns true only for the items it handles.
 */
package app.menu

import app.tutorial.TutorialTargets
import app.tutorial.TabConfig
import app.tutorial.TabItem
import androidx.core.view.MenuProvider
import work.NavControllerFinder
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import news.molo.android.R
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.info.InfoFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.settings.SettingsFragment

/**
 * By the casts below, kind 0 is BookmarksFragment, 1 EventsFragment, 2 InfoFragment and 3
 * NewsFeedFragment; any other value is SettingsFragment.
 */
class FragmentMenuProvider(
    val fragment: Fragment,
    val kind: Int
) : MenuProvider {
    
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            // Kind 3, or any value outside 0–3 such as -1, gets the settings menu instead.
            0, 1, 2 -> menuInflater.inflate(R.menu.fragment_top_menu_save, menu)
            else -> menuInflater.inflate(R.menu.fragment_top_menu_settings, menu)
        }
        // the events screen also opens the events map (the item's id is its destination's)
        if (kind == 1) menuInflater.inflate(R.menu.events_top_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        return when (kind) {
            0 -> {
                if (id == R.id.action_settings) {
                    // The cast runs only when settings is chosen, so a kind that does not match
                    // its fragment fails only on that item.
                    val f = fragment as BookmarksFragment
                    NavControllerFinder.findNavController(f).navigate(ActionOnlyNavDirections(R.id.action_global_settingsFragment))
                    true
                } else false
            }
            1 -> when (id) {
                R.id.action_tutorial -> true
                R.id.action_settings -> {
                    val f = fragment as EventsFragment
                    NavControllerFinder.findNavController(f).navigate(ActionOnlyNavDirections(R.id.action_global_settingsFragment))
                    true
                }
                else -> false
            }
            2 -> {
                if (id == R.id.action_settings) {
                    val f = fragment as InfoFragment
                    NavControllerFinder.findNavController(f).navigate(ActionOnlyNavDirections(R.id.action_global_settingsFragment))
                    true
                } else false
            }
            3 -> {
                // Here the cast comes before the id check, so any item selected with a
                // non-matching fragment throws ClassCastException.
                val f = fragment as NewsFeedFragment
                when (id) {
                    R.id.action_settings -> {
                        // Goes to the same global action as kinds 0–2, but by id with an empty
                        // Bundle and no NavOptions instead of ActionOnlyNavDirections.
                        NavControllerFinder.findNavController(f).navigate(R.id.action_global_settingsFragment, Bundle(), null)
                        true
                    }
                    R.id.action_tutorial -> {
                        // requireActivity throws IllegalStateException when the fragment is not
                        // attached to an activity.
                        val tutorial = TabConfig(f.requireActivity())
                        val activity = f.requireActivity()
                        // With no visible view, only the tab-host target is shown. Otherwise it is
                        // followed by four targets inside the visible view, five items in all.
                        val items: List<TabItem> = if (f.findFirstVisibleView() == null) {
                            val tabHost = TutorialTargets.targetHost(activity)
                            listOf(
                                TabItem(
                                TutorialTargets.targetView(tabHost),
                                    f.getString(R.string.tutorial_molotabs)
                                ).apply {
                                    radius = 40
                                    transparentTarget = true
                                    targetRadiusScale = 1f
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                }
                            )
                        } else {
                            listOf(
                                TabItem(
                                    TutorialTargets.targetView(TutorialTargets.targetHost(activity)),
                                    f.getString(R.string.tutorial_molotabs)
                                ).apply {
                                    radius = 40
                                    transparentTarget = true
                                    targetRadiusScale = 1f
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                },
                                TabItem(f.findFirstVisibleView()?.findViewById(R.id.textview_tab_select), f.getString(R.string.tutorial_select_topic)).apply {
                                    // The radius differs per target: 100 here and for the buffer,
                                    // 20 for reorder and filter, and 40 for the tab host.
                                    radius = 100
                                    transparentTarget = true
                                    targetRadiusScale = 1f
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                },
                                TabItem(f.findFirstVisibleView()?.findViewById(R.id.textview_tab_order), f.getString(R.string.tutorial_reorder_topics)).apply {
                                    radius = 20
                                    transparentTarget = true
                                    targetRadiusScale = 1f
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                },
                                TabItem(f.findFirstVisibleView()?.findViewById(R.id.fragment_tab_leftcontainer), f.getString(R.string.tutorial_manage_filter)).apply {
                                    radius = 20
                                    transparentTarget = true
                                    targetRadiusScale = 1f
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                },
                                TabItem(f.findFirstVisibleView()?.findViewById(R.id.tab_buffer), f.getString(R.string.tutorial_create_buffer)).apply {
                                    radius = 100
                                    targetRadiusScale = 1f
                                    transparentTarget = true
                                    outerCircleColor = R.color.background_colorHighlightBlue
                                }
                            )
                        }
                        // The items are appended to the config's list, so they must all be built
                        // before show().
                        tutorial.items.addAll(items)
                        // Both flags are set before show() so that they apply to the tutorial
                        // being shown.
                        tutorial.isCancelable = true
                        tutorial.isOuterClickable = true
                        tutorial.show()
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Every kind outside 0–3 lands here, and the cast comes before the id check, as
                // for kind 3.
                val f = fragment as SettingsFragment
                when (id) {
                    R.id.action_settings -> {
                        NavControllerFinder.findNavController(f).navigate(R.id.action_global_settingsFragment, Bundle(), null)
                        true
                    }
                    R.id.action_tutorial -> {
                        // Unlike the news feed, this screen builds no targets here and shows the
                        // tutorial that the fragment supplies.
                        f.getTutorial().show()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
