/*
 * Shows a list of areas with a search bar and search results for a screen whose view is given from
 * outside, and passes clicks, search input and data updates to numbered handler objects.
 * onViewCreated first checks that all seven required child views exist, then stores them in a
 * holder and attaches listeners through that holder. Both lists share one adapter. Two streams
 * from the view model are observed for the lifetime of the view. The holder is cleared in
 * onDestroyView, so handlers may only use it while the view exists.
 */
package news.molo.android.feature.area

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import kotlin.reflect.KProperty

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import app.adapter.MultiTypeAdapter
import androidx.viewbinding.ViewBindings
import app.bridge.MultiCallback
import app.callbacks.UnitFunctionObserver
import app.ui.observers.AreaSelectionHandler
import app.ui.observers.AreaViewModel
import app.ui.observers.ClickHandler
import app.ui.observers.InjectableFragment
import app.ui.observers.SearchSubmitListener
import app.ui.observers.SearchTextWatcher
import delegates.dialogDelegate
import views.AreaSelectionViews

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView

import news.molo.android.core.model.Area
import news.molo.android.R

/**
 * When no selection callback is given, showAll defaults to true, so AreaSelectionFragment() shows
 * all areas, while AreaSelectionFragment({ ... }) gets showAll = false unless it is passed
 * explicitly.
 */
class AreaSelectionFragment(
    val onAreaSelected: ((Area) -> Unit)? = null,
    val showAll: Boolean = (onAreaSelected == null)
) : InjectableFragment(0) {

    /**
     * This is non-null only from the end of the lookups in onViewCreated until onDestroyView, so
     * code that reads it through !! outside that window throws.
     */
    var binding: AreaSelectionViews? = null
    /**
     * The view model is created on the first access to value, which happens in onViewCreated.
     */
    val viewModel: Lazy<AreaViewModel> = viewModels()
    val progressDialog = dialogDelegate()

    /**
     * The same instance is attached to both areaList and resultList, so whatever the handlers load
     * into it appears in both lists.
     */
    val adapter = MultiTypeAdapter(
        AreaSelectionHandler(this, 0)
    )

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // look up the required child views; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // All the lookups run before binding is assigned, so a missing view throws before any
        // listener is attached.
        val firstLabel = ViewBindings.findChildViewById(view, R.id.area_empty_title) as TextView?
            ?: missingView(R.id.area_empty_title)
        val secondLabel = ViewBindings.findChildViewById(view, R.id.area_empty_message) as TextView?
            ?: missingView(R.id.area_empty_message)
        val areaList = ViewBindings.findChildViewById(view, R.id.area_list) as RecyclerView?
            ?: missingView(R.id.area_list)
        val searchBar = ViewBindings.findChildViewById(view, R.id.search_bar) as SearchBar?
            ?: missingView(R.id.search_bar)
        val resultList = ViewBindings.findChildViewById(view, R.id.events_search_list) as RecyclerView?
            ?: missingView(R.id.events_search_list)
        val searchView = ViewBindings.findChildViewById(view, R.id.search_view) as SearchView?
            ?: missingView(R.id.search_view)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
            ?: missingView(R.id.toolbar)

        // the root view must be a ConstraintLayout
        view as ConstraintLayout
        // binding is assigned only once all seven views have been found, which is why the later !!
        // uses cannot fail inside this method.
        val views = AreaSelectionViews(0)
        views.firstLabel = firstLabel
        views.secondLabel = secondLabel
        views.areaList = areaList
        views.searchBar = searchBar
        views.resultList = resultList
        views.searchView = searchView
        views.toolbar = toolbar
        binding = views

        // toolbar navigation
        binding!!.toolbar.setNavigationOnClickListener(
            ClickHandler(this, 0)
        )

        binding!!.firstLabel.setOnClickListener(
            ClickHandler(this, 1)
        )

        binding!!.secondLabel.setOnClickListener(
            ClickHandler(this, 2)
        )

        binding!!.toolbar.setOnMenuItemClickListener(
            MultiCallback(this, 5)
        )

        // setup search view
        binding!!.searchView.setupWithSearchBar(binding!!.searchBar)
        // Editor actions, such as submitting from the keyboard, and each text change in the search
        // field go to two separate handlers.
        binding!!.searchView.editText.setOnEditorActionListener(
            SearchSubmitListener(this, 0)
        )
        binding!!.searchView.editText.addTextChangedListener(
            SearchTextWatcher(this, 0)
        )

        // setup recycler view
        binding!!.areaList.adapter = adapter
        // setHasFixedSize lets RecyclerView skip relayout of the list itself when adapter contents
        // change.
        binding!!.areaList.setHasFixedSize(true)
        binding!!.resultList.adapter = adapter

        // setup events
        viewModel.value.locationLiveData.observe(
            viewLifecycleOwner,
            UnitFunctionObserver(1, AreaSelectionHandler(this, 1))
        )

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // at the same point where binding becomes null.
        viewModel.value.areaState.observe(
            viewLifecycleOwner,
            UnitFunctionObserver(1, AreaSelectionHandler(this, 2))
        )
    }

    // opens a mail app addressed to the contact address
    fun sendContactEmail() {
        // With ACTION_SENDTO and a bare mailto: URI, only apps that handle the mailto scheme are
        // offered, and the recipient goes in EXTRA_EMAIL as an array.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Without a mail app nothing handles the intent, and the tap does nothing.
        }
    }

    companion object {
        /** The delegated properties in declaration order, as the handlers read [progressDialog] by them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AreaSelectionFragment::progressDialog)
    }
}
