/*
 * Shows the user's postings of one type in a pull-to-refresh list, backed by a Hilt-managed view
 * model. On attach the fragment wraps its context once and builds its component lazily under a
 * lock. It then hands that wrapped context out through getContext and onGetLayoutInflater.
 * onViewCreated finds the three required child views and picks the title text from the navigation
 * argument's posting type. It then routes the view model's load state, the refresh gesture and the
 * adapter's load states to callbacks on this fragment. Each onResume asks the view model to
 * reload, and onDestroyView drops the binding while the adapter and view model stay with the
 * fragment.
 */
package news.molo.android.feature.post

import news.molo.android.R
import app.adapter.FeedAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavArgsLazy
import app.bridge.MultiCallback
import app.callbacks.ObserverAdapter
import dagger.hilt.internal.Preconditions
import component.ComponentOwner
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import info.SwitchedProvider
import app.posting.PostingBinding
import news.molo.android.core.model.PostingType
import app.newsfeed.ViewModelOwnerLambda
import app.posting.FragmentArgumentsProvider
import app.posting.PostingFragmentArgs
import app.posting.PostingFragmentCallback
import app.posting.PostingEntry
import app.posting.PostingViewModel
import net.lorralin.DispatchTask
import util.DateFormatUtil
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.viewbinding.ViewBindings
import kotlin.LazyThreadSafetyMode

class PostingFragment : Fragment(R.layout.fragment_postings), ComponentOwner {

    /**
     * Built once by initializeComponentContext and returned by getContext; it stays null until the
     * first attach.
     */
    var componentContext: ContextWrapper? = null

    /**
     * Read from the base context at the moment componentContext is built; when true, getContext
     * keeps returning the wrapper even after the base context is gone.
     */
    var disableGetContextFix = false

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Set only after all three required child views are found, and cleared in onDestroyView so the
     * view tree is not held past the view's life.
     */
    var _binding: PostingBinding? = null

    /**
     * Null before onViewCreated sets _binding and after onDestroyView clears it.
     */
    val binding get() = _binding

    /**
     * Monitor used only for the double-checked creation in generatedComponent.
     */
    val componentManagerLock = Any()

    /**
     * Lets both onAttach overloads run the component cast at most once per instance.
     */
    var injected = false

    /**
     * The Bundle is read on the first access of args.value, which happens in onViewCreated.
     */
    val args = NavArgsLazy(PostingFragmentArgs::class, FragmentArgumentsProvider(this, 0) as () -> Bundle)

    /**
     * Assigned once in init; the PostingViewModel itself is created only when viewModel is first
     * read.
     */
    val viewModelLazy: Lazy<PostingViewModel>

    val adapter: FeedAdapter

    init {
        val ownerProducer = FragmentArgumentsProvider(this, 1)
        // LazyThreadSafetyMode.NONE adds no locking, so this owner lazy relies on being read from
        // one thread, as fragment callbacks are.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchedProvider(ownerProducer, 18)) as Lazy<ViewModelStoreOwner>
        // The two owner lambdas and the dispatch task all share ownerLazy, so each resolves the
        // same store owner.
        viewModelLazy = DateFormatUtil.createViewModelLazy(
            this,
            PostingViewModel::class,
            ViewModelOwnerLambda(ownerLazy, 7),
            ViewModelOwnerLambda(ownerLazy, 8),
            DispatchTask(25, this, ownerLazy)
        )
        // Created with the fragment rather than the view, so it survives view recreation; both
        // callbacks point back at this fragment.
        adapter = FeedAdapter(PostingFragmentCallback(this, 2), PostingFragmentCallback(this, 3))
    }

    val viewModel: PostingViewModel
        get() = viewModelLazy.value

    /**
     * The wrapper is built before the component is requested; a component that does not implement
     * PostingEntry fails here with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PostingEntry).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // componentContext is built only once, so a second attach to a different activity would
        // leave it tied to the first one; the check rejects that case.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PostingEntry).javaClass
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: once the manager exists the lock is skipped, and the inner check
        // stops two threads that both saw null from creating two managers.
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
        // While detached this returns null unless the flag disables that; otherwise it returns the
        // wrapper, building it on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun initializeComponentContext() {
        // The wrapper and flag are fixed at the first call and reused for the life of the
        // instance.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get a component-aware context because the inflater is
        // cloned onto a wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // Tracks the ID of the child view being looked up, for the error below
        var missingId = R.id.postings_title

        // A failed lookup leaves the block early with missingId still naming that view; for
        // example, if recycler_view is absent, missingId is R.id.recycler_view and the exception
        // below reports it.
        run {
            val titleView = ViewBindings.findChildViewById(view, R.id.postings_title) as TextView? ?: return@run
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView? ?: return@run
            missingId = R.id.swipe_refresh
            val swipeLayout = ViewBindings.findChildViewById(view, R.id.swipe_refresh) as SwipeRefreshLayout? ?: return@run

            // Throws ClassCastException if the root is not a ConstraintLayout, before any binding
            // is stored.
            view as ConstraintLayout
            _binding = PostingBinding(titleView, recyclerView, swipeLayout)


            recyclerView.adapter = adapter

            // Tells RecyclerView that adapter changes do not alter its own size, so it need not
            // re-measure itself on each change.
            binding!!.recyclerView.setHasFixedSize(true)


            // The when is exhaustive over PostingType: EVENT gives the events text and ARTICLE the
            // articles text.
            val titleRes = when (args.value.postingType) {
                PostingType.EVENT -> R.string.my_postings_events
                PostingType.ARTICLE -> R.string.my_postings_articles
            }
            binding!!.emptyView.setText(titleRes)


            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and a recreated view registers a fresh one.
            viewModel.loadState.observe(
                viewLifecycleOwner,
                ObserverAdapter(8, PostingFragmentCallback(this, 0) as kotlin.jvm.functions.Function1<Any?, Any?>)
            )


            binding!!.refreshLayout.setOnRefreshListener(MultiCallback(this, 20))


            adapter.addLoadStateListener { PostingFragmentCallback(this, 1)(it) }
            return
        }

        // Reached only when a lookup fails; getResourceName turns missingId into its full resource
        // name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    override fun onResume() {

        super.onResume()

        // Runs on every resume, including returns from other screens, not only on first display.
        viewModel.loadPostings()
    }


    override fun onDestroyView() {

        super.onDestroyView()

        // Cleared after super; from here until the next onViewCreated, binding is null.
        _binding = null
    }
}
