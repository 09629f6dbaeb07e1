/*
 * Draws the loaded events as map pins. On view creation it asks the child map fragment for its
 * map, which MapReadyCallback hands back into map. It also observes the view model's event state
 * on the main thread, and each loaded list replaces all pins. That subscription belongs to the
 * current view.
 */
package app.eventmap

import android.os.Bundle
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import eventsui.EventsBaseFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import news.molo.android.R
import news.molo.android.core.model.Event
import state.Loaded

/** The events that have a position, as pins on a map. */
class EventsMapFragment : EventsBaseFragment(1) {

    /** Set once the map is ready (MapCallbackStub kind 0). */
    lateinit var map: GoogleMap
    val viewModel: EventsMapViewModel by viewModels()

    /** The subscriptions of the current view. */
    val viewDisposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.events_map) as SupportMapFragment?)
            ?.getMapAsync(MapReadyCallback(this, 0))
        // The map may only be drawn on from the main thread.
        val mainThread = Schedulers.from(ArchTaskExecutor.getMainThreadExecutor())
        // The relay replays its latest state, so a view created again redraws the last loaded list
        // without a new request.
        viewDisposables.add(viewModel.events.observeOn(mainThread).subscribe { state ->
            // The events are requested only once the map is ready, so a loaded state has a map
            // to draw on; loading and failure leave the map as it is.
            if (state is Loaded<*> && ::map.isInitialized) {
                // Removes the previous pins first, so a reload of 40 events shows 40 pins instead
                // of adding 40 to the old ones.
                map.clear()
                (state.data as List<*>).forEach {
                    val event = it as Event
                    map.addMarker(MarkerOptions().position(event.latLng).title(event.title))
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calling clear rather than dispose keeps the container usable for the next view's
        // subscription.
        viewDisposables.clear()
    }
}
