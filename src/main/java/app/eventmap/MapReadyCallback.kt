/*
 * Forwards the map to MapCallbackStub, built anew from this callback on each call, which reads
 * target and id to choose the screen.
 */
package app.eventmap

import app.map.callbacks.MapCallbackStub
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Hands the ready map to the screen [target]: [id] 0 is the events map, 1 the location picker,
 * any other value the event detail.
 */
class MapReadyCallback(val target: Any, val id: Int) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) = MapCallbackStub(this).onMapReady(googleMap)
}
