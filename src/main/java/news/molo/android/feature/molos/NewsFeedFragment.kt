/*
 * Shows the article feed and wires its views to ArticleListViewModel and a shared ArticleAdapter.
 * Hilt support is done by hand: onAttach, getContext and onGetLayoutInflater wrap the host context
 * through FragmentComponentManager, and inject runs once after the first attach. onViewCreated
 * binds the layout, attaches the adapter and swipe handling, observes the view model's articles
 * and routes each list, search, filter and button event to NewsFeedObserver, NewsFeedClickListener
 * or the search listeners, each built with a numbered kind. The binding exists only from
 * onViewCreated to onDestroyView.
 */
package news.molo.android.feature.molos

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ArticleAdapter
import app.menu.FragmentMenuProvider
import app.newsfeed.ArticleListViewModel
import app.newsfeed.FirstOpenTutorial
import app.newsfeed.NewsFeedClickListener
import app.newsfeed.NewsFeedObserver
import app.newsfeed.NewsfeedEntry
import app.ui.observers.SearchSubmitListener
import app.ui.observers.SearchTextWatcher
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import news.molo.android.R
import swipe.ArticleSwipeCallback

/** The news feed: searchable, filterable list of article cards (swipe to archive or bookmark). */
class NewsFeedFragment : Fragment(R.layout.fragment_news_feed), GeneratedComponentManager<Any> {

    /**
     * The view model is created on the first read of viewModel, from this fragment's store and the
     * Hilt-aware factory below, so it survives configuration changes.
     */
    val viewModelDelegate: Lazy<ArticleListViewModel> = createViewModelLazy(
        ArticleListViewModel::class, { viewModelStore }, { defaultViewModelCreationExtras }, { defaultViewModelProviderFactory }
    )
    val viewModel: ArticleListViewModel get() = viewModelDelegate.value

    var binding: NewsFeedBinding? = null

    /**
     * The adapter is made with the fragment, not with the view, so a recreated view reattaches it
     * together with its loaded pages.
     */
    val adapter: ArticleAdapter = ArticleAdapter(
        NewsFeedObserver(this, 2),
        NewsFeedObserver(this, 3),
        NewsFeedObserver(this, 4),
        FirstOpenTutorial(this, 0),
    )

    /**
     * Built once by ensureContextWrapper and returned by getContext from then on.
     */
    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getContext(): Context? {
        // While the fragment is detached, null is returned unless the host has disabled the
        // context fix.
        if (super.getContext() == null && !contextFixDisabled) return null
        ensureContextWrapper()
        return contextWrapper
    }

    /**
     * Hilt's factory builds view models marked for injection and hands the rest to the default
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the wrapped context, which can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Attaching again to a different activity while the old wrapper is kept throws
        // IllegalStateException.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    /**
     * Both onAttach overloads can run on one attach; the null check and the injected flag keep
     * wrapping and injection to a single time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    private fun inject() {
        if (!injected) {
            injected = true
            generatedComponent() as NewsfeedEntry
        }
    }

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = NewsFeedBinding.bind(view)
        this.binding = binding

        binding.recyclerView.adapter = adapter
        ItemTouchHelper(ArticleSwipeCallback(adapter, NewsFeedObserver(this, 6)))
            .attachToRecyclerView(binding.recyclerView)
        adapter.addLoadStateListener { NewsFeedObserver(this, 0)(it) }
        // Using viewLifecycleOwner stops delivery when the view is destroyed and avoids a second
        // observer after the view is recreated.
        viewModel.articlesLiveData.observe(viewLifecycleOwner, Observer { NewsFeedObserver(this, 1)(it) })
        binding.swipeRefresh.setOnRefreshListener { NewsFeedObserver(this, 5)(null) }

        binding.searchView.editText.setOnEditorActionListener(SearchSubmitListener(this, 4))
        binding.searchView.editText.addTextChangedListener(SearchTextWatcher(this, 3))

        // Note the order of kinds: the target boxes take 3 to 5 as news, collective and official,
        // unlike the source boxes.
        binding.collectiveSource.setOnClickListener(NewsFeedClickListener(this, 0))
        binding.officialSource.setOnClickListener(NewsFeedClickListener(this, 1))
        binding.newsSource.setOnClickListener(NewsFeedClickListener(this, 2))
        binding.newsTarget.setOnClickListener(NewsFeedClickListener(this, 3))
        binding.collectiveTarget.setOnClickListener(NewsFeedClickListener(this, 4))
        binding.officialTarget.setOnClickListener(NewsFeedClickListener(this, 5))
        binding.fab.setOnClickListener(NewsFeedClickListener(this, 6))

        // Because it is tied to the view lifecycle, the menu shows only while RESUMED and is
        // removed when the view goes away.
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 3), viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The card view of the first visible feed item, or null when the list shows none. */
    fun findFirstVisibleView(): View? {
        // A missing binding or layout manager gives null; a layout manager of another type throws
        // ClassCastException.
        val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager? ?: return null
        // With no rows the position is NO_POSITION (-1), and findViewByPosition(-1) gives null.
        return layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
    }
}
