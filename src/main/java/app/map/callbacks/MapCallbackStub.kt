package app.map.callbacks

import android.os.BadParcelableException
import android.os.Parcel
import android.os.RemoteException
import app.bridge.MultiCallback
import app.common.DefaultHandlers
import app.config.MapDefaults
import app.eventmap.EventsMapFragment
import app.eventmap.MapReadyCallback
import app.callbacks.ObserverAdapter
import app.eventdetail.DetailUiCallback
import app.location.EventLocationFragment
import app.location.PickerCallbacks
import app.ui.observers.CallbackAdapter
import app.util.mapResult
import app.util.requestGeocodeByCoordinates
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.internal.maps.zzb
import news.molo.android.core.model.formatAddress
import news.molo.android.feature.event.detail.DetailedEventFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Binder stub for the map callbacks: [kind] 0 hands the ready map to a [MapReadyCallback],
 * [kind] 1 passes map clicks on to a [MultiCallback]. The same work runs when the map library
 * calls it through [OnMapReadyCallback.onMapReady] and [GoogleMap.OnMapClickListener.onMapClick].
 */
class MapCallbackStub : zzb, OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Holds a MapReadyCallback when kind is 0 and a MultiCallback when kind is 1. onMapReady and
     * onMapClick cast it by kind, so the two must always be set together.
     */
    val listener: Any

    val kind: Int

    /**
     * Kind 1 sends transactions into the click branch of zza.
     */
    constructor(callbacks: MultiCallback) : super("com.google.android.gms.maps.internal.IOnMapClickListener") {
        kind = 1
        listener = callbacks
    }

    /**
     * Kind 0 sends transactions into the map-ready branch of zza.
     */
    constructor(onMapReady: MapReadyCallback) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback") {
        kind = 0
        listener = onMapReady
    }

    /**
     * For both kinds only transaction code 1 is handled. Any other code returns false without
     * reading the parcel.
     */
    override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {

        when (kind) {

            0 -> {
                if (code != 1) {
                    return false
                }
                val binder = data.readStrongBinder()
                // A null binder yields a null delegate, on which the non-null assertion before GoogleMap throws.
                val delegate = if (binder == null) {
                    null
                } else {
                    // If the binder lives in this process, its local interface is reused.
                    // A proxy for a binder of another process is library-internal, so only a
                    // local map delegate is taken.
                    val local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                    local as IGoogleMapDelegate?
                }
                // the parcel has to be read completely
                val dataAvail = data.dataAvail()
                if (dataAvail > 0) {
                    throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
                }
                val googleMap = GoogleMap(delegate!!)
                onMapReady(googleMap)
                // Writing no exception marks the call as successful for the remote caller, and
                // returning true marks the code as handled.
                reply.writeNoException()
                return true
            }

            else -> {
                if (code != 1) {
                    return false
                }
                // A leading int flags whether a position follows. 0 means none, and any other
                // value means a LatLng is read next.
                val pos = if (data.readInt() != 0) LatLng.CREATOR.createFromParcel(data) else null
                // the parcel has to be read completely
                val dataAvail = data.dataAvail()
                if (dataAvail > 0) {
                    throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
                }

                onMapClick(pos!!)

                reply.writeNoException()

                return true
            }
        }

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
                val articlesLiveData =
                    viewModel.getEventsWithLocation.getEventsWithLocation()
                        .mapResult(DefaultHandlers(6))
                val observer = LambdaObserver(
                    CallbackAdapter(viewModel.events, 2),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
                )
                articlesLiveData.subscribe(observer)
                observer.addTo(viewModel.disposables)

                val map = fragment.map
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(MapDefaults.center, 6.0f)
                try {
                    // send the camera update to the map delegate
                    map.moveCamera(cameraUpdate)
                } catch (e: RemoteException) {
                    // A failed camera update is rethrown wrapped, so the ready callback
                    // fails instead of leaving the camera unmoved.
                    throw RuntimeRemoteException(e)
                }
            }
            1 -> {
                val fragment = mapReadyCallback.target as EventLocationFragment
                fragment.map = googleMap
                fragment.progressDialog.dismiss()

                //show the last result, if there is one
                val lastResult = fragment.lastResult
                if (lastResult != null) {
                    val markerOptions = MarkerOptions()
                    val latLng = lastResult.latLng
                        ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")
                    markerOptions.position(latLng)
                    markerOptions.title(lastResult.formatAddress())
                    fragment.map.addMarker(markerOptions)
                    fragment.moveCamera(lastResult.latLng)
                    fragment.updateSaveButton(lastResult)
                    fragment.binding!!.addressText.text =
                        lastResult.formatAddress()
                    // With lastResult cleared, a later map-ready call does not add the
                    // same marker a second time.
                    fragment.lastResult =
                        null //reset state based on information present (now)!
                }
                val map = fragment.map
                // The MultiCallback wraps this fragment. The kind-1 branch casts it back
                // to EventLocationFragment, so only this fragment type may be passed.
                val onClickCallbackFragment = MultiCallback(fragment, 14)
                try {
                    // register the click listener at the map delegate
                    val clickListener = MapCallbackStub(onClickCallbackFragment)
                    map.setOnMapClickListener(clickListener)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            else -> {
                val fragment = mapReadyCallback.target as DetailedEventFragment
                fragment.mapHelper = googleMap
                // the event is drawn on the map too, so the screen takes it only once the map is there
                fragment.viewModel.eventState.observe(fragment.viewLifecycleOwner, ObserverAdapter(10, DetailUiCallback(fragment, 2)))
            }
        }
    }

    override fun onMapClick(pos: LatLng) {
        val onClickCallbackFragment = (listener as MultiCallback).target as EventLocationFragment

        onClickCallbackFragment.viewModel.requestGeocodeByCoordinates(
            pos!!,
            onClickCallbackFragment.viewLifecycleOwner,
            DefaultHandlers(0),
            PickerCallbacks(onClickCallbackFragment, 3),
            PickerCallbacks(onClickCallbackFragment, 0)
        )
    }
}
