/*
 * Watches one location work request and, once its WorkInfo reaches a finished state, reports the
 * outcome through three callbacks and stops the owner from observing it. The constructor used sets
 * type. With type 0, latitude and longitude are read from the output and passed, with all three
 * callbacks, to LocationLookup.lookupLocation. With type 1, an EventLocationResult is built from
 * the output, first is asked for an error, and then either second gets that error or third gets
 * the result. In both types, a finish other than success sends LocationError.FAILED to second.
 */
package app.callbacks

import androidx.lifecycle.LifecycleOwner
import app.location.LocationLookup
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.ui.helpers.LocationError
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.functions.Function1
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.toEventLocation

/**
 * Handles the status of a location work request; type 0 looks up the returned coordinates,
 * type 1 hands the event location on.
 */
class LocationResultHandler : Function1<WorkInfo?, Unit> {
    @JvmField
    val type: Int

    @JvmField
    val workManager: WorkManager

    @JvmField
    val owner: LifecycleOwner

    @JvmField
    val first: Function1<Any?, Any?>

    @JvmField
    val second: Function1<Any?, Any?>

    @JvmField
    val third: Function1<Any?, Any?>

    @JvmField
    val request: WorkRequest

    /**
     * The parameter order is the only difference from the other constructor, and it decides the
     * type; type cannot change for the life of the object.
     */
    constructor(
        workManager: WorkManager,
        owner: LifecycleOwner,
        first: Function1<Any?, Any?>,
        second: Function1<Any?, Any?>,
        third: Function1<Any?, Any?>,
        request: WorkRequest
    ) {
        type = 0
        this.workManager = workManager
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
        this.request = request
    }

    constructor(
        first: Function1<Any?, Any?>,
        second: Function1<Any?, Any?>,
        third: Function1<Any?, Any?>,
        workManager: WorkManager,
        request: WorkRequest,
        owner: LifecycleOwner
    ) {
        type = 1
        this.first = first
        this.second = second
        this.third = third
        this.workManager = workManager
        this.request = request
        this.owner = owner
    }

    /**
     * A null WorkInfo, or an unfinished state such as ENQUEUED or RUNNING, returns without calling
     * any callback, so only a terminal update does anything. Any type other than 0 runs the second
     * branch.
     */
    override fun invoke(workInfo: WorkInfo?): Unit {
        when (type) {
            0 -> {
                if (workInfo != null) {
                    val state = workInfo.state
                    if (state.isFinished) {
                        // Only SUCCEEDED reads the output data. Every other finished state reports
                        // FAILED.
                        if (state == WorkInfo.State.SUCCEEDED) {
                            val data = workInfo.outputData
                            // A missing key reads as 0.0, so an output with no coordinates looks
                            // up LatLng(0.0, 0.0).
                            val latitude = data.getDouble("RESULT_LATLNG_DATA_LAT", 0.0)
                            val longitude = data.getDouble("RESULT_LATLNG_DATA_LNG", 0.0)
                            LocationLookup.lookupLocation(workManager, LatLng(latitude, longitude), owner, first, second, third)
                        } else {
                            second.invoke(LocationError.FAILED)
                        }
                        // This runs only after a finished state, so later updates for this
                        // request's id no longer reach observers registered with owner.
                        workManager.getWorkInfoByIdLiveData(request.id).removeObservers(owner)
                    }
                }
                return Unit
            }
            else -> {
                if (workInfo != null) {
                    val state = workInfo.state
                    if (state.isFinished) {
                        if (state == WorkInfo.State.SUCCEEDED) {
                            val result: EventLocationResult = workInfo.outputData.toEventLocation()
                            // first acts as a check and must return null or a LocationError; any
                            // other value makes the cast throw ClassCastException. For example, a
                            // null return sends result to third, while a LocationError goes to
                            // second instead.
                            val error = first.invoke(result) as LocationError?
                            if (error != null) {
                                second.invoke(error)
                            } else {
                                third.invoke(result)
                            }
                        } else {
                            second.invoke(LocationError.FAILED)
                        }
                        workManager.getWorkInfoByIdLiveData(request.id).removeObservers(owner)
                    }
                }
                return Unit
            }
        }
    }
}
