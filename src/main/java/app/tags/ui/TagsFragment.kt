/*
 * Shows the tags in a flexbox RecyclerView with a select-all button, and feeds the view model's
 * tag and all-selected LiveData into callbacks. Between onStart and onStop it listens for local
 * "location_change_action" broadcasts. Dependency setup follows the Hilt pattern: either onAttach
 * overload wraps the context once, then builds the component lazily under a lock and casts it to
 * TagsEntry. The view model comes from a lazy delegate whose store owner is also resolved lazily.
 */
package app.tags.ui

import news.molo.android.R
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import app.adapter.TagAdapter
import app.callbacks.UnitFunctionObserver
import app.newsfeed.ViewModelOwnerLambda
import app.receiver.ClickDispatcher
import app.receiver.EventReceiver
import androidx.viewbinding.ViewBindings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import components.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import net.lorralin.DispatchTask
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import info.SwitchedProvider
import util.DateFormatUtil
import app.tags.ui.TagsBinding
import app.tags.ui.TagsEntry
import kotlin.LazyThreadSafetyMode

public class TagsFragment : Fragment(R.layout.fragment_tags), GeneratedComponentManager<Any> {

    /**
     * Non-null only from onViewCreated until onDestroyView, so code running outside that window
     * must not dereference it.
     */
    public var binding: TagsBinding? = null

    /**
     * Nothing is created until value is first read in onViewCreated; the owner lazy uses
     * LazyThreadSafetyMode.NONE, so it expects single-thread access.
     */
    val viewModel: Lazy<TagsViewModel>

    /**
     * One adapter per fragment instance, attached again to each newly created RecyclerView.
     */
    val tagAdapter: TagAdapter

    /**
     * Registered in onStart and unregistered in onStop, so it receives broadcasts only while the
     * fragment is started.
     */
    val locationReceiver: EventReceiver

    /**
     * Guards creation of componentManager in generatedComponent.
     */
    val componentLock = Any()

    init {
        val ownerProducer = SwitchedProvider(this, 22)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchedProvider(ownerProducer, 23)) as kotlin.Lazy<ViewModelStoreOwner>
        viewModel = DateFormatUtil.createViewModelLazy(this, TagsViewModel::class, ViewModelOwnerLambda(ownerLazy, 11), ViewModelOwnerLambda(ownerLazy, 12), DispatchTask(27, this, ownerLazy))

        tagAdapter = TagAdapter(0, TagsFragmentCallback(this, 0))
        locationReceiver = EventReceiver(TagsFragmentCallback(this, 1), 2)
    }

    /**
     * Volatile so the unlocked first null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var contextWrapper: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    var contextInjected = false
    /**
     * Ensures only the first onAttach call, of either overload, fetches the component.
     */
    var injected = false

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        if (!injected) {
            injected = true
            // The cast result is discarded; the call forces the component to be built and throws
            // if it is not a TagsEntry.
            generatedComponent() as TagsEntry
        }
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val cw = contextWrapper
        // The cached wrapper belongs to the first activity, so attaching to a different one is
        // rejected.
        Preconditions.checkState(
            cw == null || FragmentComponentManager.findActivity(cw) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        if (!injected) {
            injected = true
            generatedComponent() as TagsEntry
        }
    }

    public override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // The block above guarantees the field is set, so the assertion holds.
        return componentManager!!.generatedComponent()
    }

    public override fun getContext(): Context? {
        // Returns null only when the fragment has no base context and the get-context fix is
        // active; otherwise it returns the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureContext()
        return contextWrapper
    }

    public override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun ensureContext() {
        if (contextWrapper == null) {
            // Built once from the base context; later calls keep the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    public override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val originalInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflates views through a component-aware wrapper around the inflater's context.
        return originalInflater.cloneInContext(FragmentComponentManager.createContextWrapper(originalInflater, this))
    }

    public override fun onStart() {
        super.onStart()
        val manager = LocalBroadcastManager.getInstance(requireContext())
        manager.registerReceiver(locationReceiver, IntentFilter("location_change_action"))
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks which lookup is in progress, so the exception below names the first absent view.
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.select_all_button
            val selectAllButton = ViewBindings.findChildViewById(view, R.id.select_all_button) as MaterialButton?
            if (selectAllButton != null) {
                val tagsBinding = TagsBinding(view as ConstraintLayout, recyclerView, selectAllButton)
                binding = tagsBinding

                val layoutManager = FlexboxLayoutManager(tagsBinding.root.getContext())
                if (layoutManager.alignItems != AlignItems.CENTER) {
                    layoutManager.alignItems = AlignItems.CENTER
                }
                layoutManager.justifyContent = JustifyContent.FLEX_START

                binding!!.recycler.setLayoutManager(layoutManager)

                binding!!.recycler.setAdapter(tagAdapter)

                binding!!.selectAllButton.setOnClickListener(ClickDispatcher(this, 8))

                // First read of the lazy delegate creates or fetches the view model here.
                val currentViewModel = viewModel.value

                // Both observers use viewLifecycleOwner, so they stop when the view is destroyed
                // rather than the fragment.
                currentViewModel.tagsLiveData.observe(
                    viewLifecycleOwner,
                    UnitFunctionObserver(15, TagsFragmentCallback(this, 2))
                )

                currentViewModel.allSelectedLiveData.observe(
                    viewLifecycleOwner,
                    UnitFunctionObserver(15, TagsFragmentCallback(this, 3))
                )
                return
            }
        }

        // Reached only when a required child view is missing.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
