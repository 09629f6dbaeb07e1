/*
 * Sets up the settings screen as a tabbed pager and, on the first opening only, runs a guide over
 * the first two tabs. onViewCreated looks up the tab layout and the pager, builds the binding from
 * them, and registers a menu provider tied to the view lifecycle. It then sets the pager adapter
 * and links tabs to pages with TabLayoutMediator. Only after that does it check the first-opening
 * flag and call createOnboardingSequence, which reads the tabs through the binding. The binding is
 * valid from onViewCreated until onDestroyView clears it.
 */
package news.molo.android.feature.settings

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHost
import androidx.viewbinding.ViewBindings
import app.prefs.SharedPrefs
import app.tutorial.TabConfig
import app.tutorial.TabItem
import com.google.android.material.tabs.TabLayoutMediator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.adapter.MultiTypePagerAdapter
import app.binding.BookmarksBinding
import app.menu.FragmentMenuProvider
import app.tabs.PageTitleStrategy
import com.google.android.material.tabs.TabLayout
import java.util.Collections
import news.molo.android.R

class SettingsFragment : Fragment(R.layout.bookmarks_with_tab_layout) {

    /**
     * Non-null only between onViewCreated and onDestroyView, so the !! reads in
     * createOnboardingSequence throw if it is called outside that window.
     */
    private var binding: BookmarksBinding? = null
    /**
     * Resolved on first use in onViewCreated, when the fragment is attached; the hosting activity
     * serves as the MenuHost.
     */
    private val menuHost: MenuHost by lazy { requireActivity() }

    /**
     * Needs the mediator attached first, since the tabs it targets exist only after that; getTabAt
     * returns null if there are fewer tabs, and the target view is then null.
     */
    fun createOnboardingSequence(): TabConfig {
        val tabConfig = TabConfig(requireActivity())
        val firstTabView = binding!!.tabLayout.getTabAt(0)?.view

        val tabs = arrayOf(
            TabItem(firstTabView, getString(R.string.btn_app_config)).apply {
                radius = 50
                targetRadiusScale = 1.0f
                transparentTarget = true
                outerCircleColor = R.color.settings_tutorial_circle
            },
            TabItem(
                binding!!.tabLayout.getTabAt(1)?.view,
                getString(R.string.action_bookmarks)
            ).apply {
                radius = 50
                targetRadiusScale = 1.0f
                transparentTarget = true
                outerCircleColor = R.color.settings_tutorial_circle
            },
        )

        // Targets are appended in array order, so the guide visits tab 0 and then tab 1.
        Collections.addAll(tabConfig.targets, *tabs)

        // Both flags are set here, so the caller only has to call show().
        tabConfig.enabled = true
        tabConfig.activated = true

        return tabConfig
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Id of the view being looked up, reported when it is missing
        var id = R.id.organization_tabs
        // Each lookup runs only if the previous one succeeded, and id is updated before each one,
        // so the exception below names the first view that is missing.
        val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.organization_tabs)
        if (tabLayout != null) {
            id = R.id.settings_pager
            val pager: ViewPager2? = ViewBindings.findChildViewById(view, R.id.settings_pager)
            if (pager != null) {
                view as ConstraintLayout
                binding = BookmarksBinding(tabLayout, pager)
                // Because the provider is tied to viewLifecycleOwner and RESUMED, its menu items
                // show only while the view is resumed, and the provider is removed when the view
                // is destroyed.
                menuHost
                    .addMenuProvider(
                        FragmentMenuProvider(
                            this,
                            4
                        ),
                        viewLifecycleOwner,
                        Lifecycle.State.RESUMED
                    )

                val pageAdapter = MultiTypePagerAdapter(
                    childFragmentManager,
                    lifecycle, 1
                )
                // The adapter must be set before TabLayoutMediator.attach(), which throws if the
                // pager has no adapter.
                binding!!.viewPager.adapter = pageAdapter
                // Keeps up to two pages on each side of the current one alive instead of
                // recreating them while swiping.
                binding!!.viewPager.offscreenPageLimit = 2

                TabLayoutMediator(
                    binding!!.tabLayout,
                    binding!!.viewPager,
                    PageTitleStrategy(pageAdapter)
                ).attach()
                // The tab guide is shown only on the first opening
                if (SharedPrefs.getPreferences(requireContext())
                        .getBoolean("news.molo.android.first_opening_config", true)
                ) {
                    // The guide runs before the flag is cleared, so if show() throws, the flag stays
                    // true and the guide is tried again on the next opening.
                    createOnboardingSequence().show()
                    // apply() writes asynchronously, and the in-memory value reads false right
                    // away.
                    SharedPrefs.getPreferences(requireContext())
                        .edit().putBoolean("news.molo.android.first_opening_config", false)
                        .apply()
                }
                return
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
