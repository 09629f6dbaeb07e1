/*
 * Shows the bookmarked articles as a paged list. The adapter is made once per fragment. Each new
 * view binds the layout, attaches that adapter and wires liveBookmarks, the adapter's load states
 * and the reload flag to BookmarksFragmentCallback kinds 2 to 5, while kinds 0 and 1 go to the
 * adapter. onStart reloads through the view model.
 */
package bookmarks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import app.adapter.ArchivedArticleAdapter
import dagger.hilt.android.AndroidEntryPoint
import news.molo.android.core.model.Article
import news.molo.android.R

@AndroidEntryPoint
class BookmarkedArticlesFragment : Fragment(R.layout.fragment_bookmark_list) {

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    var binding: BookmarkListBinding? = null

    val viewModel: BookmarksViewModel by viewModels()

    /**
     * viewModels() builds BookmarksViewModel with Hilt's activity-level factory wrapped around the
     * default one, yet still stores it in this fragment's ViewModelStore.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Built once per fragment instance, so it outlives each view; its callbacks reach the view
     * only through the nullable binding.
     */
    val adapter: ArchivedArticleAdapter = ArchivedArticleAdapter(
        BookmarksFragmentCallback(this, 0),
        { },
        BookmarksFragmentCallback(this, 1)
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view tree is not held; callbacks use safe calls on binding.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so bookmarks changed on other screens show up when returning.
        viewModel.loadBookmarks()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val listBinding = BookmarkListBinding.bind(view)
        this.binding = listBinding

        with(listBinding.recyclerView) {
            adapter = this@BookmarkedArticlesFragment.adapter
            // Tells RecyclerView that content changes never resize the list itself, so item
            // updates skip a full layout pass of the list.
            setHasFixedSize(true)
        }

        // The article screen can set "reload_article" on this back-stack entry; a true value
        // reloads the list.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("reload_article")
            ?.observe(viewLifecycleOwner, Observer<Boolean>(BookmarksFragmentCallback(this, 5)))

        // Tied to viewLifecycleOwner, so the observer goes away with the view and a new one is
        // added on the next onViewCreated.
        viewModel.liveBookmarks.observe(viewLifecycleOwner, Observer<PagingData<Article>>(BookmarksFragmentCallback(this, 2)))

        // Both listeners set the empty view; the second acts only after appending has reached the
        // end.
        adapter.addLoadStateListener(BookmarksFragmentCallback(this, 3))

        adapter.addLoadStateListener(BookmarksFragmentCallback(this, 4))
    }
}
