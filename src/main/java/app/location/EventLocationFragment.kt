package app.location

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings as ViewLookup
import androidx.work.WorkManager
import app.eventmap.MapReadyCallback as MapReadyHandler
import app.picker.EdgeToEdgeDialogFragment
import app.ui.observers.SearchSubmitListener
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import delegates.DispatcherHolder
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.formatAddress
import work.LocationPickerBinding

class EventLocationFragment(
    val onLocationPicked: (EventLocationResult) -> Unit
) : EdgeToEdgeDialogFragment(2131492938) {
    var binding: LocationPickerBinding? = null
    lateinit var map: GoogleMap
    var selectedLocation: EventLocationResult? = null
    var lastResult: EventLocationResult? = null

    val lazyValue = lazy { WorkManager.getInstance(requireContext()) }

    // The picker is a child dialog; its model comes from the injecting parent screen.
    val viewModelDelegate = viewModels<LocationViewModel>(ownerProducer = { requireParentFragment() })

    val progressDialog by DispatcherHolder.progressDialog()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId is set to each id before it is checked, so the exception names the first view
        // that is absent.
        var missingId = 2131296455
        val addressText = ViewLookup.findChildViewById<TextView>(view, 2131296455)
        if (addressText != null) {
            missingId = 2131296742
            if (ViewLookup.findChildViewById<FragmentContainerView>(view, 2131296742) != null) {
                missingId = 2131296956
                val saveButton = ViewLookup.findChildViewById<Button>(view, 2131296956)
                if (saveButton != null) {
                    missingId = 2131296968
                    val searchLayout = ViewLookup.findChildViewById<TextInputLayout>(view, 2131296968)
                    if (searchLayout != null) {
                        missingId = 2131297084
                        val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, 2131297084)
                        if (toolbar != null) {
                            // The root view must be a ConstraintLayout.
                            view as ConstraintLayout
                            binding = LocationPickerBinding(addressText, saveButton, searchLayout, toolbar)
                            val supportMapFragment =
                                childFragmentManager.findFragmentById(2131296742) as SupportMapFragment?
                            progressDialog.showLoading()
                            // map is lateinit, so showResult and moveCamera throw if they run
                            // before it is assigned.
                            supportMapFragment?.getMapAsync(MapReadyHandler(this, 1))
                            val editText = binding!!.locationInputLayout.editText
                            editText?.setOnEditorActionListener(SearchSubmitListener(this, 2))
                            binding!!.saveButton.setOnClickListener(PickerClickListener(this, 0))
                            binding!!.toolbar.setNavigationOnClickListener(
                                PickerClickListener(this, 1)
                            )
                            return
                        }
                    }
                }
            }
        }
        // Reached as soon as any required child lookup returns null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, showResult and updateSaveButton throw on binding!!.
        binding = null
    }

    fun showResult(result: EventLocationResult) {
        // Only the newest result keeps a pin.
        map.clear()
        map.addMarker(MarkerOptions().position(result.latLng).title(result.formatAddress()))
        moveCamera(result.latLng)
        updateSaveButton(result)
        val addressText = result.formatAddress()
        binding!!.addressText.text = addressText
    }

    fun updateSaveButton(location: EventLocationResult?) {
        // The save button shows only while a location is held, so clicking it always has a
        // location to pass on.
        binding!!.saveButton.visibility = if (location == null) View.GONE else View.VISIBLE
        selectedLocation = location
    }

    fun moveCamera(latLng: LatLng?) {
        // Zoom below 13 is raised to 13 at latLng, for example 10 becomes 13. At 13 or above only
        // latLng is sent, with no zoom level.
        val newZoom: CameraUpdate = if (map.cameraPosition.zoom < 13f) {
            CameraUpdateFactory.newLatLngZoom(latLng!!, 13f)
        } else {
            CameraUpdateFactory.newLatLng(requireNotNull(latLng) { "latLng must not be null" })
        }
        map.moveCamera(newZoom)
    }
}
