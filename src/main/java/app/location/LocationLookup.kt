/*
 * Starts a one-time reverse geocoding work request for a map position and routes its status
 * updates to a LocationResultHandler, observed under the given lifecycle owner.
 */
package app.location

import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.callbacks.LocationResultHandler
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.functions.Function1
import news.molo.android.feature.creation.event.location.LocationReverseGeocodeWorker

object LocationLookup {
    /**
     * Enqueues a reverse geocoding of [latLng]; its finished status goes to a type 1
     * LocationResultHandler (first validates, second gets the error, third the result).
     */
    @JvmStatic
    fun lookupLocation(
        workManager: WorkManager,
        latLng: LatLng,
        owner: LifecycleOwner,
        first: Function1<Any?, Any?>,
        second: Function1<Any?, Any?>,
        third: Function1<Any?, Any?>,
    ) {
        // The position goes in as input data under the keys LATITUDE and LONGITUDE.
        val request = OneTimeWorkRequest.Builder(LocationReverseGeocodeWorker::class.java)
            .setInputData(workDataOf("LATITUDE" to latLng.latitude, "LONGITUDE" to latLng.longitude))
            .build()
        // The request is enqueued before it is observed, and LiveData still delivers the latest
        // status when observation starts.
        workManager.enqueue(request)
        // Tied to owner, so no updates arrive once owner's lifecycle is destroyed; the handler
        // also gets the manager, the request and the owner.
        workManager.getWorkInfoByIdLiveData(request.id)
            .observe(owner, LocationResultHandler(first, second, third, workManager, request, owner)::invoke)
    }
}
