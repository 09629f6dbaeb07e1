package app.eventmap

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import eventsui.EventsBaseFragment
import news.molo.android.R

/** The events that have a position, as pins on a map. */
class EventsMapFragment : EventsBaseFragment(1) {

    var map: GoogleMap? = null
    val viewModel: EventsMapViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.events_map) as SupportMapFragment?)
            ?.getMapAsync(MapReadyCallback(this, 0))
        viewModel.events.observe(viewLifecycleOwner) { events ->
            // Before the map is ready there is nothing to draw on; the events are kept in the model.
            val map = map ?: return@observe
            map.clear()
            events.forEach { map.addMarker(MarkerOptions().position(it.latLng).title(it.title)) }
        }
    }
}
