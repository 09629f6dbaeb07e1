/*
 * onViewCreated checks eight child views in a fixed order and fails on the first one missing. It
 * stores seven of them in a binding that is filled field by field. It then builds the pager
 * adapter from the organization id in the navigation arguments and links the tabs to the pages
 * through TabLayoutMediator. Finally it wires the toolbar and homepage button and observes two
 * view-model LiveData streams against the view lifecycle. The binding lives from onViewCreated to
 * onDestroyView. pagerAdapter is assigned anew each time a view is created.
 */
package news.molo.android.feature.source

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import app.adapter.TwoPageAdapter
import app.binding.DetailedOrganizationBinding
import app.callbacks.UnitFunctionObserver
import app.picker.EdgeToEdgeDialogFragment
import app.bridge.MultiCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import news.molo.android.R

/**
 * Shows one organization's details above a pager whose pages show the articles and events
 * of the organization in the navigation arguments.
 */
@AndroidEntryPoint
class DetailedOrganizationFragment :
    EdgeToEdgeDialogFragment(R.layout.activity_detailed_organization) {

    /**
     * Public and nullable; it is null before onViewCreated and after onDestroyView.
     */
    var binding: DetailedOrganizationBinding? = null
    /**
     * Reading it before the first onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: TwoPageAdapter
    /**
     * The owner is this fragment, and the view model is built through the Hilt factory below.
     */
    val viewModel by viewModels<DetailedOrganizationViewModel>()

    /**
     * Evaluated on each access; it wraps the default factory in Hilt's factory for the hosting
     * activity, and requireActivity throws if the fragment is not attached.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Arguments are read lazily, so a missing argument bundle fails only when organizationId is
     * first read.
     */
    private val args by navArgs<DetailedOrganizationArgs>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may be kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Id of the view being looked up, reported when it is missing
        var id = R.id.organization_tabs
        // id is updated before each lookup in the chain, so the exception at the end names the
        // first view not found.
        val tabLayout: TabLayout? = ViewBindings.findChildViewById(view, R.id.organization_tabs)
        if (tabLayout != null) {
            id = R.id.organization_homepage_button
            val actionButton: ImageButton? = ViewBindings.findChildViewById(view, R.id.organization_homepage_button)
            if (actionButton != null) {
                id = R.id.organization_header
                // The header is only checked to be present; it is not stored in the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.organization_header) != null) {
                    id = R.id.organization_logo
                    val logoView: ImageView? = ViewBindings.findChildViewById(view, R.id.organization_logo)
                    if (logoView != null) {
                        id = R.id.organization_title
                        val titleView: TextView? = ViewBindings.findChildViewById(view, R.id.organization_title)
                        if (titleView != null) {
                            id = R.id.organization_subtitle
                            val subtitleView: TextView? = ViewBindings.findChildViewById(view, R.id.organization_subtitle)
                            if (subtitleView != null) {
                                id = R.id.organization_description
                                val descriptionView: TextView? = ViewBindings.findChildViewById(view, R.id.organization_description)
                                if (descriptionView != null) {
                                    id = R.id.organization_pager
                                    val viewPager: ViewPager2? = ViewBindings.findChildViewById(view, R.id.organization_pager)
                                    if (viewPager != null) {
                                        id = R.id.toolbar
                                        val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                                        if (toolbar != null) {
                                            view as ConstraintLayout
                                            // The binding is filled only after all eight lookups
                                            // succeed, so it never holds a null view.
                                            val binding = DetailedOrganizationBinding()
                                            binding.tabLayout = tabLayout
                                            binding.actionButton = actionButton
                                            binding.logoView = logoView
                                            binding.titleView = titleView
                                            binding.subtitleView = subtitleView
                                            binding.descriptionView = descriptionView
                                            binding.viewPager = viewPager
                                            binding.toolbar = toolbar
                                            this.binding = binding
                                            // childFragmentManager and the fragment's lifecycle
                                            // make the page fragments children of this fragment.
                                            // Both pages are built for the same organizationId.
                                            pagerAdapter = TwoPageAdapter(
                                                childFragmentManager, lifecycle,
                                                args.organizationId
                                            )

                                            // The adapter is set before attach() below, which
                                            // throws if the pager has no adapter.
                                            binding.viewPager.adapter = pagerAdapter

                                            // MultiCallback supplies the tab configuration for
                                            // each position as the mediator creates the tabs.
                                            TabLayoutMediator(
                                                binding.tabLayout, binding.viewPager,
                                                MultiCallback(this, 23)
                                            ).attach()

                                            // The toolbar's navigation icon and the homepage
                                            // button share ButtonClickListener and differ only in
                                            // its second argument.
                                            binding.toolbar.setNavigationOnClickListener(
                                                ButtonClickListener(this, 0)
                                            )

                                            binding.actionButton.setOnClickListener(
                                                ButtonClickListener(this, 1)
                                            )

                                            // Both observers wrap StateCallback in
                                            // UnitFunctionObserver with the same first argument
                                            // and differ only in the callback's second argument.
                                            // Being tied to viewLifecycleOwner, they are removed
                                            // when the view is destroyed, and a re-created view
                                            // receives the latest values again.
                                            viewModel.stateLiveData.observe(
                                                viewLifecycleOwner,
                                                UnitFunctionObserver(
                                                    18,
                                                    StateCallback(this, 0))
                                            )
                                            viewModel.organizationLiveData.observe(
                                                viewLifecycleOwner,
                                                UnitFunctionObserver(
                                                    18,
                                                    StateCallback(this, 1)
                                                )
                                            )
                                            // Returning here skips the throw; only a failed lookup
                                            // falls through to it.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last view looked up, which is the one that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
