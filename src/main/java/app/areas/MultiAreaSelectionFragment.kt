/*
 * Lets the user pick several areas from a list and closes with dismiss. It binds three views by
 * hand and shows the view model's areas through MultiTypeAdapter. A row click flips one area's
 * selection by writing a rebuilt list back into the view model's areasState. The confirm button
 * sends the selected areas to confirmEvents, and once the view model publishes them on
 * confirmedAreas, onConfirm receives them and the fragment closes. stateLiveData drives the
 * progress dialog, error messages and list updates.
 */
package app.areas

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.observers.InjectableFragment
import work.LinearRowBinding
import com.google.android.material.appbar.MaterialToolbar
import delegates.DispatcherHolder
import news.molo.android.core.model.Area
import state.Loaded
import state.Loading
import state.ErrorEvent
import state.GenericError
import app.util.BrowserUtils
import androidx.viewbinding.ViewBindings
import news.molo.android.R

class MultiAreaSelectionFragment(
        private val onConfirm: (areas: List<Area>) -> Unit
) : InjectableFragment(3) {

    /**
     * Set in onViewCreated once all three views are found, so it is non-null only while the view
     * exists.
     */
    private var binding: LinearRowBinding? = null

    /**
     * viewModels scopes the view model to this fragment, so its state outlives a view being
     * recreated.
     */
    private val viewModel: AreaSelectionViewModel by viewModels()
    /**
     * Toggles isSelected only on the area with the clicked area's id and writes the rebuilt list
     * back as Loaded. When the state holds no data, the click does nothing.
     */
    private val adapter = MultiTypeAdapter { area: Area ->
        viewModel.areasState.value?.let { state ->
            val currentAreas = state.dataOrNull()
            if (currentAreas != null) {
                val updatedAreas = currentAreas.map {
                    if (it.id == area.id) {
                        // copy leaves the old area untouched. With areas 1, 2 and 3 where only 2
                        // is unselected, clicking 2 gives a new list with 2 selected and the
                        // others unchanged.
                        it.copy(isSelected = !it.isSelected)
                    } else {
                        it
                    }
                }
                // A new list is written rather than the old one being mutated, so a comparison of
                // old and new state sees the change.
                viewModel.areasState.accept(Loaded(updatedAreas))
            }
        }

    }
    private val progressDialog by DispatcherHolder.progressDialog()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction. The binding!! uses below rely on it
        // being set just before them.
        binding = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        // Each required view is looked up in turn; the first one missing is reported below.
        var missingId = R.id.recyclerView
        // findChildViewById searches the view's descendants for the id and returns null if none
        // has it.
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
        if (recyclerView != null) {
            // Suppose the recycler view is found but the confirm button is not. The error then
            // names confirmButton.
            missingId = R.id.confirmButton
            val doneButton = ViewBindings.findChildViewById<View>(view, R.id.confirmButton) as Button?
            if (doneButton != null) {
                missingId = R.id.toolbar
                val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                if (toolBar != null) {
                    // The binding is built only after all three views are found, so it never holds
                    // a missing view.
                    binding = LinearRowBinding().apply {
                        this.recyclerView = recyclerView
                        toolbar = toolBar
                    }

                    doneButton.setOnClickListener {
                        // Only areas marked isSelected are confirmed. If no area list has loaded,
                        // an empty list is sent.
                        val selected = viewModel.areasState.value?.run {
                            dataOrNull()?.filter {
                                it.isSelected
                            }
                        } ?: listOf()
                        // The selection goes to the view model, not straight to onConfirm.
                        // onConfirm runs from confirmedAreas below.
                        viewModel.confirmEvents.accept(selected)
                    }
                    // The navigation icon closes the fragment without confirming, so onConfirm is
                    // not called.
                    binding!!.toolbar.setNavigationOnClickListener {
                        dismiss()
                    }
                    binding!!.recyclerView.adapter = adapter
                    // Tied to viewLifecycleOwner, so the observer is removed when the view is
                    // destroyed and each new view registers only its own.
                    viewModel.stateLiveData.observe(
                            viewLifecycleOwner
                    ) { viewEvent ->
                        val context = requireContext()
                        // An event that is none of these three kinds has no effect.
                        when (viewEvent) {
                            is ErrorEvent -> {
                                // Error and loaded outcomes both end the loading dialog before
                                // reporting.
                                progressDialog.dismiss()
                                // GenericError has its own handler. Any other error goes to
                                // handleError.
                                when (viewEvent.error) {
                                    GenericError -> BrowserUtils.showDefaultError(
                                            context
                                    )
                                    else -> BrowserUtils.showError(
                                            context, viewEvent.error
                                    )
                                }
                            }
                            is Loading -> progressDialog.showLoading()
                            is Loaded -> {
                                progressDialog.dismiss()
                                // The loaded list replaces the adapter's list, including any
                                // selection flags the click handler wrote back.
                                adapter.submitList(viewEvent.data)
                            }
                        }
                    }
                    // onConfirm receives the confirmed areas before the dialog is dismissed.
                    viewModel.confirmedAreas.observe(viewLifecycleOwner) { areas -> onConfirm(areas); dismiss() }
                    // The success path ends here, after every listener and observer is registered.
                    return
                }
            }
        }
        // Reached only when a lookup returned null. missingId names the first missing view,
        // because the lookups after it never run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
