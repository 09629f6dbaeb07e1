package app.map.callbacks

import android.util.Log
import app.config.MapDefaults
import app.eventmap.EventsMapFragment
import app.eventmap.MapReadyCallback
import app.location.EventLocationFragment
import app.location.PickerCallbacks
import app.ui.helpers.LocationError
import app.util.requestGeocodeByCoordinates
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.formatAddress
import news.molo.android.feature.event.detail.DetailedEventFragment

/**
 * The map callbacks: [kind] 0 hands the ready map to the screen of a [MapReadyCallback],
 * [kind] 1 turns map clicks of the location picker into address lookups.
 */
class MapCallbackStub : OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Holds a MapReadyCallback when kind is 0 and the location picker when kind is 1.
     */
    val listener: Any

    val kind: Int

    constructor(fragment: EventLocationFragment) {
        kind = 1
        listener = fragment
    }

    constructor(onMapReady: MapReadyCallback) {
        kind = 0
        listener = onMapReady
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val mapReadyCallback = listener as MapReadyCallback
        // id selects the receiving fragment. 0 is EventsMapFragment, 1 is
        // EventLocationFragment, and any other value is cast to DetailedEventFragment.
        when (mapReadyCallback.id) {
            0 -> {
                val fragment = mapReadyCallback.target as EventsMapFragment
                fragment.map = googleMap  //save the map for later changes

                val viewModel = fragment.viewModel
                viewModel.getEventsWithLocation.getEventsWithLocation()
                    .subscribeBy(
                        onError = { Log.e(EventsMapFragment::class.java.name, "Failed to fetch events", it) },
                        onNext = { viewModel.events.postValue(it) }
                    )
                    .addTo(viewModel.disposables)

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapDefaults.center, 6.0f))
            }
            1 -> {
                val fragment = mapReadyCallback.target as EventLocationFragment
                fragment.map = googleMap
                fragment.progressDialog.dismiss()

                //show the last result, if there is one
                val lastResult = fragment.lastResult
                if (lastResult != null) {
                    googleMap.addMarker(MarkerOptions().position(lastResult.latLng).title(lastResult.formatAddress()))
                    fragment.moveCamera(lastResult.latLng)
                    fragment.updateSaveButton(lastResult)
                    fragment.binding!!.addressText.text = lastResult.formatAddress()
                    // With lastResult cleared, a later map-ready call does not add the
                    // same marker a second time.
                    fragment.lastResult =
                        null //reset state based on information present (now)!
                }
                // register the click listener at the map
                googleMap.setOnMapClickListener(MapCallbackStub(fragment))
            }
            else -> {
                val fragment = mapReadyCallback.target as DetailedEventFragment
                fragment.map = googleMap
            }
        }
    }

    override fun onMapClick(pos: LatLng) {
        val onClickCallbackFragment = listener as EventLocationFragment

        onClickCallbackFragment.viewModelDelegate.value.requestGeocodeByCoordinates(
            pos,
            onClickCallbackFragment.viewLifecycleOwner,
            // A result without any address part is not usable as an event location.
            { result -> if ((result as EventLocationResult).formatAddress().isBlank()) LocationError.FAILED else null },
            PickerCallbacks(onClickCallbackFragment, 3),
            PickerCallbacks(onClickCallbackFragment, 0)
        )
    }
}
