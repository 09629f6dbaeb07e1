package eventlist

import app.adapter.FeedAdapter
import adapters.ItemFeedAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingConfig
import androidx.viewbinding.ViewBindings as ViewHelpers
import bindings.ListBinding
import dagger.hilt.internal.Preconditions as Conditions
import dagger.hilt.internal.GeneratedComponentManagerHolder as ComponentOwner
import app.map.callbacks.DisposableExtensions
import factoryproducers.FactoryProducerLambda
import fragmentlazy.ViewModelLazies
import dagger.hilt.android.internal.managers.FragmentComponentManager as HiltComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper as HiltContextWrapper
import kotlinx.coroutines.flow.buffer
import listing.ListingCallback
import listing.ListingFragmentInjector
import listing.ListingResultHandler
import listing.ListingViewModel
import kotlinx.coroutines.rx3.asObservable
import app.callbacks.UnitFunctionObserver
import androidx.paging.PagingDataAdapter
import androidx.paging.Pager
import producers.OwnerProducer
import app.data.remote.ApiSupplier as RepositorySourceFactory
import news.molo.android.core.model.Event
import news.molo.android.core.model.Article
import androidx.paging.PagingSource
import android.content.ContextWrapper
import storeproducers.StoreOwnerLambda
import delegates.DispatcherHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import viewmodellazy.ViewModelLazyRef
import dagger.hilt.android.flags.FragmentGetContextFix
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Hilt fragment with a paged list. Mode 0 lists the events of [categoryId];
 * any other mode shows the listing of [ListingViewModel].
 */
class EventFragment(val categoryId: Int, val mode: Int) :
    Fragment(if (mode == 1) 2131492942 else 2131492925), ComponentOwner {
    /**
     * Context wrapper that getContext returns. It is built once, on the first attach.
     */
    var componentHolder: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even though the fragment's own context is
     * null.
     */
    var injected = false

    /**
     * Volatile for the double-checked locking in generatedComponent.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null
    var binding: Any? = null
    val lock: Any = Any()
    /**
     * Keeps injection to one pass, because both onAttach overloads can run for the same attach.
     */
    var componentInjected = false
    val viewModel: ViewModelLazyRef
    val adapter: PagingDataAdapter<*, *>

    init {
        // Mode 1 pairs ListingViewModel with ItemFeedAdapter; other modes pair EventViewModel with
        // FeedAdapter. The casts in onViewCreated depend on this pairing.
        if (mode == 1) {
            val ownerProducer = ProviderLambda(this, 1)
            // The store and extras lambdas share one lazy, so the owner is resolved at most once.
            // NONE means the lazy is not synchronised.
            val lazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(ownerProducer, 2))
            viewModel = ViewModelLazies.create(
                this,
                ListingViewModel::class,
                StoreOwnerLambda(lazy, 21),
                StoreOwnerLambda(lazy, 22),
                FactoryProducerLambda(this, lazy, 2),
            )
            adapter = ItemFeedAdapter(ListingCallback(this, 0))
        } else {
            val ownerProducer = OwnerProducer(this, 29)
            val lazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(ownerProducer, 0))
            viewModel = ViewModelLazies.create(
                this,
                EventViewModel::class,
                StoreOwnerLambda(lazy, 19),
                StoreOwnerLambda(lazy, 20),
                FactoryProducerLambda(this, lazy, 1),
            )
            // FeedAdapter gets the open-event callback (mode 0) and the bookmark callback (mode
            // 1).
            adapter = FeedAdapter(FragmentCallback(this, 0), FragmentCallback(this, 1))
        }
    }

    override fun onAttach(context: Context) {
        when (mode) {
            0 -> {
                // super.onAttach runs first so super.getContext is non-null when the wrapper is
                // built.
                super.onAttach(context)
                findParentFragment()
                if (!componentInjected) {
                    componentInjected = true
                    // The cast throws if the component is not an EventFragmentInjector.
                    generatedComponent() as EventFragmentInjector
                }
            }

            else -> {
                super.onAttach(context)
                initializeContext()
                if (!componentInjected) {
                    componentInjected = true
                    generatedComponent() as ListingFragmentInjector
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        when (mode) {
            0 -> {
                super.onAttach(activity)
                val componentHolder = componentHolder
                // A second attach to a different activity fails this check.
                Conditions.checkState(
                    componentHolder == null || HiltComponentManager.findActivity(componentHolder) === activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
                )
                findParentFragment()
                if (!componentInjected) {
                    componentInjected = true
                    generatedComponent() as EventFragmentInjector
                }
            }

            else -> {
                super.onAttach(activity)
                val componentHolder = componentHolder
                Conditions.checkState(
                    componentHolder == null || HiltComponentManager.findActivity(componentHolder) === activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
                )
                initializeContext()
                if (!componentInjected) {
                    componentInjected = true
                    generatedComponent() as ListingFragmentInjector
                }
            }
        }
    }

    /** The component manager, created once as in [generatedComponent]. */
    override fun componentManager(): HiltComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the manager is created once even when calls run concurrently.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        return when (mode) {
            // Before attach this returns null unless injected is set. Otherwise it returns the
            // wrapper, creating it if needed.
            0 -> if (super.getContext() == null && !this.injected) {
                null
            } else {
                findParentFragment()
                this.componentHolder
            }

            else -> if (super.getContext() == null && !this.injected) {
                null
            } else {
                initializeContext()
                this.componentHolder
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun findParentFragment() {
        if (this.componentHolder == null) {
            // Later calls keep the first wrapper.
            val context = super.getContext()
            componentHolder = HiltContextWrapper(context, this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun initializeContext() {
        if (this.componentHolder == null) {
            val context = super.getContext()
            componentHolder = HiltContextWrapper(context, this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view so the RecyclerView is not held after
        // onDestroyView.
        this.binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the Hilt wrapper as their context.
        return inflater.cloneInContext(
            HiltContextWrapper(inflater, this),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                val recyclerView = ViewHelpers.findChildViewById(view, 2131296932) as RecyclerView?
                if (recyclerView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131296932),
                    )
                }
                // The cast requires a ConstraintLayout root; any other root type throws.
                view as ConstraintLayout
                this.binding = ListBinding(recyclerView)
                recyclerView.adapter = adapter as FeedAdapter
                val binding = this.binding as ListBinding?
                binding!!.recyclerView.setHasFixedSize(true)
                val viewModel = this.viewModel.value as EventViewModel
                val eventRepository = viewModel.eventRepository
                val pagingConfig = PagingConfig(10)
                val sourceFactory = RepositorySourceFactory(this.categoryId, 3, eventRepository)
                // Capacity -1 is Channel.CONFLATED: a slow collector sees only the latest page
                // data.
                val flow = Pager(pagingConfig, null) { sourceFactory() as PagingSource<Int, Event> }.flow.buffer(-1)
                val subscribeAction = flow.asObservable(EmptyCoroutineContext)
                // This runs for each new view, but the subscription is disposed only in the view
                // model's onCleared.
                DisposableExtensions.addTo(
                    DispatcherHolder.subscribeBy(
                        DisposableExtensions.cachedIn(subscribeAction, viewModel.viewModelScope),
                        RecentArticlesErrorHandler(viewModel, 0),
                        RecentArticlesErrorHandler(viewModel, 1),
                    ),
                    viewModel.disposables,
                )
                val recentArticles = (this.viewModel.value as EventViewModel).recentArticles
                // Observed with viewLifecycleOwner so delivery stops with the view. Pages reach
                // FragmentCallback's default branch, which submits them to the adapter.
                recentArticles.observe(viewLifecycleOwner, UnitFunctionObserver(9, FragmentCallback(this, 2)))
            }

            else -> {
                val recyclerView = ViewHelpers.findChildViewById(view, 2131296932) as RecyclerView?
                if (recyclerView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131296932),
                    )
                }
                view as ConstraintLayout
                this.binding = ListBinding(recyclerView)
                recyclerView.adapter = adapter as ItemFeedAdapter
                val binding = this.binding as ListBinding?
                binding!!.recyclerView.setHasFixedSize(true)
                val viewModel = this.viewModel.value as ListingViewModel
                val repository = viewModel.repository
                val pagingConfig = PagingConfig(10)
                val sourceFactory = RepositorySourceFactory(this.categoryId, 2, repository)
                val flow = Pager(pagingConfig, null) { sourceFactory() as PagingSource<Int, Article> }.flow.buffer(-1)
                // Conflated buffering here too: only the latest listing page data is kept for a
                // slow collector.
                val subscribeAction = flow.asObservable(EmptyCoroutineContext)
                DisposableExtensions.addTo(
                    DispatcherHolder.subscribeBy(
                        DisposableExtensions.cachedIn(subscribeAction, viewModel.viewModelScope),
                        ListingResultHandler(viewModel, 0),
                        ListingResultHandler(viewModel, 1),
                    ),
                    viewModel.disposables,
                )
                val items = (this.viewModel.value as ListingViewModel).items
                // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
                items.observe(viewLifecycleOwner, UnitFunctionObserver(10, ListingCallback(this, 1)))
            }
        }
    }
}
