package app.util

import androidx.lifecycle.LifecycleOwner
import app.location.LocationLookup
import app.location.LocationViewModel
import com.google.android.gms.maps.model.LatLng

/** Reverse-geocodes [latLng]; [validator] checks the result, then [onResult] or [onError] gets it. */
fun LocationViewModel.requestGeocodeByCoordinates(
    latLng: LatLng,
    owner: LifecycleOwner,
    validator: (Any?) -> Any?,
    onResult: (Any?) -> Any?,
    onError: (Any?) -> Any?,
) = LocationLookup.lookupLocation(workManager, latLng, owner, jvm(validator), jvm(onError), jvm(onResult))

/** The same function seen as the JVM interface that the lookup helpers declare. */
@Suppress("UNCHECKED_CAST")
internal fun jvm(function: (Any?) -> Any?) = function as kotlin.jvm.functions.Function1<Any?, Any?>
