/*
 * A map dialog for picking an event location. onViewCreated checks that the required views exist,
 * builds the binding, shows a loading indicator, requests the map asynchronously and attaches the
 * search, save and navigation listeners. Each result goes through showResult, which replaces the
 * pin, moves the camera, records the selection and shows its address. The save listener later
 * passes that selection to onLocationPicked. The binding only exists between onViewCreated and
 * onDestroyView, and map must be assigned before showResult or moveCamera run, or reading it
 * throws.
 */
package app.location

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.picker.EdgeToEdgeDialogFragment
import app.ui.observers.SearchSubmitListener
import app.data.remote.ActionRunner
import app.eventmap.MapReadyCallback
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.gms.maps.model.MarkerOptions
import delegates.DispatcherHolder
import handlers.LocationPickedHandler
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.formatAddress
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import work.LocationPickerBinding
import news.molo.android.R

class EventLocationFragment(
    val onLocationPicked: LocationPickedHandler
) : EdgeToEdgeDialogFragment(R.layout.fragment_event_location) {
    /**
     * Null outside the view's lifetime, so the binding!! reads in showResult and updateSaveButton
     * throw if they run after onDestroyView.
     */
    var binding: LocationPickerBinding? = null
    lateinit var map: GoogleMap
    /**
     * Written only through updateSaveButton and read by the save click listener; null means there
     * is nothing to save.
     */
    var selectedLocation: EventLocationResult? = null
    var lastResult: EventLocationResult? = null

    val workManager = lazy(ActionRunner(this, 7))

    /** Shown until the map is ready. */
    val progressDialog by DispatcherHolder.progressDialog()

    // The picker is a child dialog; its model comes from the injecting parent screen.
    val viewModelDelegate = viewModels<LocationViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * The delegate is resolved on first access, and requireParentFragment throws if this dialog is
     * not hosted by a parent fragment.
     */
    val viewModel: LocationViewModel get() = viewModelDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Holds the ID currently being looked up, so the exception at the end names the first
        // missing view; for example, if the save button is absent, the chain stops with missingId
        // set to save_button.
        var missingId = R.id.location_address_text
        val addressText = ViewBindings.findChildViewById(view, R.id.location_address_text) as TextView?
        if (addressText != null) {
            missingId = R.id.location_map_container
            // Only the container's presence is checked here; the map fragment inside it is fetched
            // separately from childFragmentManager.
            if ((ViewBindings.findChildViewById(view, R.id.location_map_container) as FragmentContainerView?) != null) {
                missingId = R.id.save_button
                val saveButton = ViewBindings.findChildViewById(view, R.id.save_button) as Button?
                if (saveButton != null) {
                    missingId = R.id.search_bar
                    val searchLayout = ViewBindings.findChildViewById(view, R.id.search_bar) as TextInputLayout?
                    if (searchLayout != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
                        if (toolbar != null) {
                            // The root view must be a ConstraintLayout.
                            view as ConstraintLayout
                            // Built only after all four views have been found.
                            binding = LocationPickerBinding(addressText, saveButton, searchLayout, toolbar)
                            val supportMapFragment =
                                childFragmentManager.findFragmentById(R.id.location_map_container) as SupportMapFragment?
                            progressDialog.showLoading()
                            // The safe call skips the request when no map fragment is in the
                            // container, and in that case nothing in this class assigns map.
                            supportMapFragment?.getMapAsync(MapReadyCallback(this, 1))
                            val editText = binding!!.searchLayout.editText
                            editText?.setOnEditorActionListener(SearchSubmitListener(this, 2))
                            // Type 0 saves the selection and type 1 only dismisses.
                            binding!!.saveButton.setOnClickListener(PickerClickListener(this, 0))
                            binding!!.toolbar.setNavigationOnClickListener(
                                PickerClickListener(this, 1)
                            )
                            // Returning here skips the exception that follows.
                            return
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above returns null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no references to the destroyed views.
        binding = null
    }

    fun showResult(result: EventLocationResult) {
        // Only the newest result keeps a pin.
        map.clear()
        val options = MarkerOptions()
        val latLng = result.latLng
            ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")
        options.position(latLng)
        options.title(result.formatAddress())
        map.addMarker(options)
        moveCamera(result.latLng)
        // Shows the save button and makes this result the selection.
        updateSaveButton(result)
        binding!!.addressText.text = result.formatAddress()
    }

    fun updateSaveButton(location: EventLocationResult?) {
        // A null location hides the button and clears the selection.
        binding!!.saveButton.visibility = if (location == null) View.GONE else View.VISIBLE
        selectedLocation = location
    }

    fun moveCamera(latLng: LatLng?) {
        // Reads the current camera position from the map delegate.
        val position: CameraPosition? = map.cameraPosition
        // Below zoom 13 the camera jumps to the point at zoom 13; for example, from zoom 10 it
        // zooms to 13, while at zoom 15 it only recenters and keeps 15.
        val newZoom: CameraUpdate = if (position!!.zoom < 13f) {
            CameraUpdateFactory.newLatLngZoom(latLng!!, 13f)
        } else {
            // Both branches reject a null latLng; this one with its own message.
            checkNotNull(latLng) { "latLng must not be null" }
            CameraUpdateFactory.newLatLng(latLng)
        }
        map.moveCamera(newZoom)
    }
}
