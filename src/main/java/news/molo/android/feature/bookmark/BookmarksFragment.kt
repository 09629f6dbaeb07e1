/*
 * Shows bookmarks in a two-tab pager. onViewCreated checks that the tab row and the pager exist,
 * stores them in a binding, registers a menu provider on the host activity and attaches a tab
 * mediator that titles the tabs. The binding lives only as long as the view and is cleared in
 * onDestroyView.
 */
package news.molo.android.feature.bookmark

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.adapter.MultiTypePagerAdapter
import app.bookmark.BookmarksBinding
import app.menu.FragmentMenuProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import news.molo.android.R

class BookmarksFragment : Fragment(R.layout.fragment_bookmarks) {
	
	lateinit var pagerAdapter: MultiTypePagerAdapter
	private var binding: BookmarksBinding? = null
	/**
	 * Lazy so the activity is looked up only after the fragment is attached; the activity must
	 * implement MenuHost.
	 */
	private val menuHost: MenuHost by lazy {
		requireActivity()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
		
		val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.organization_tabs)
			?: throw missingView(R.id.organization_tabs)
		val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.bookmarks_pager)
			?: throw missingView(R.id.bookmarks_pager)
		// The root of the layout has to be a ConstraintLayout
		view as ConstraintLayout
		
		binding = BookmarksBinding(tabs, pager)
		
		// Tied to viewLifecycleOwner, so the provider is shown only while the view is resumed and
		// is dropped when the view is destroyed.
		menuHost.addMenuProvider(
			FragmentMenuProvider(this, 0),
			viewLifecycleOwner,
			Lifecycle.State.RESUMED
		)
		
		pagerAdapter = MultiTypePagerAdapter(childFragmentManager, lifecycle, 0)
		
		binding!!.run {
			viewPager.adapter = pagerAdapter
			// Keeps up to two pages on each side of the current one alive, so switching between
			// the two tabs does not recreate them.
			viewPager.offscreenPageLimit = 2
			TabLayoutMediator(tabLayout, viewPager) { tab, position ->
				tab.text = when (position) {
					0 -> "Beiträge"
					else -> "Events"
				}
			}.attach()
		}
	}
}
