/*
 * Hosts a dialog-style page with a toolbar, a tab strip, an add button and a pager of child
 * fragments. It uses the same lazily built Hilt component and once-built context wrapper.
 * onViewCreated resolves four required views and stores them in the binding. It then gives the
 * pager a fresh adapter built on childFragmentManager and links the tabs to the pager with
 * TabLayoutMediator. onDestroyView clears the binding, so binding may only be read between view
 * creation and destruction.
 */
package news.molo.android.feature.post

import news.molo.android.R
import app.adapter.MultiTypePagerAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.bridge.MultiCallback
import dagger.hilt.internal.Preconditions
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import component.ComponentOwner
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import app.posting.PostsPageBinding
import app.picker.EdgeToEdgeDialogFragment
import app.posting.PostsPageClickListener
import app.posting.PostingMarker
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.viewbinding.ViewBindings

class PostsPageFragment : EdgeToEdgeDialogFragment(R.layout.fragment_posts_page), ComponentOwner {

    var _binding: PostsPageBinding? = null
    /**
     * The non-null assertion throws NullPointerException if read before onViewCreated stores the
     * binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * lateinit, so reading it before the first onViewCreated throws
     * UninitializedPropertyAccessException; it is replaced on each view creation.
     */
    lateinit var pagerAdapter: MultiTypePagerAdapter
    /**
     * Built once by initializeComponentContext; null until the first attach.
     */
    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    /**
     * Volatile so the unlocked check in generatedComponent sees a manager published by another
     * thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Limits the PostingMarker cast to one run across both onAttach overloads.
     */
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PostingMarker).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Rejects a second attach to a different activity, since the wrapper built on the first
        // attach is never rebuilt.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PostingMarker).javaClass
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the inner check under the lock stops two threads that both saw
        // null from creating two managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null while detached unless the flag disables that; otherwise it returns the
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning onto the wrapper gives views inflated here the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks the ID of the child view being looked up, for the error below
        var missingId = R.id.events_fab
        // A failed lookup exits the block with missingId naming that view; if tab_layout is
        // absent, for example, the exception reports R.id.tab_layout.
        run {
            val addButton = ViewBindings.findChildViewById(view, R.id.events_fab) as FloatingActionButton? ?: return@run
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout) as TabLayout? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar? ?: return@run
            missingId = R.id.view_pager
            val pager = ViewBindings.findChildViewById(view, R.id.view_pager) as ViewPager2? ?: return@run
            // Throws ClassCastException if the root is not a ConstraintLayout.
            view as ConstraintLayout
            _binding = PostsPageBinding(addButton, tabLayout, toolbar, pager)
            // Uses childFragmentManager and the fragment's lifecycle, so the pages are child
            // fragments of this one and follow its lifecycle, not the view's.
            pagerAdapter = MultiTypePagerAdapter(childFragmentManager, lifecycle, 3)
            binding.viewPager.adapter = pagerAdapter
            // Keeps two pages on each side of the current one created, so up to five pages can be
            // alive at once.
            binding.viewPager.offscreenPageLimit = 2
            binding.addButton.setOnClickListener(PostsPageClickListener(this, 0))

            binding.topAppBar.setNavigationOnClickListener(PostsPageClickListener(this, 1))
            // attach() is what links the two; without it the tabs are never filled from the pager.
            // The callback configures each tab as it is created.
            TabLayoutMediator(
                binding.tabs,
                binding.viewPager,
                MultiCallback(this, 21)
            ).attach()
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    fun initializeComponentContext() {
        // Runs only while componentContext is null, so the wrapper and flag are fixed at the first
        // attach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
