/*
 * Handles the result of a location permission request. When the permission is granted, it asks the
 * fused location provider for one current location and sends a success to MainActivityCallback of
 * kind 1, wrapped in MultiCallback. A denial or a failed lookup navigates to the search screen,
 * and a new instance of this same class serves as the failure listener.
 */
package app.receiver

import android.os.Bundle
import android.os.WorkSource
import app.bridge.MultiCallback
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.location.LocationServices
import location.LocationRequestSpec
import news.molo.android.R
import news.molo.android.feature.MainActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors

class LocationPermissionListener(
    val activity: MainActivity
) : ActivityResultCallback<Boolean>,
    OnFailureListener {

    override fun onActivityResult(value: Boolean) {
        MainActivity.initialIndex
        // Without the permission fall back to the search screen.
        if (!value) {
            activity.navController.navigate(R.id.search, Bundle(), null)
            return
        }
        val request = LocationRequestSpec(
            10000L,
            0,
            102,
            Long.MAX_VALUE,
            false,
            0,
            WorkSource(null),
            null
        )
        val client = LocationServices.getFusedLocationProviderClient(activity)
        // The request object is passed with a null second argument to getCurrentLocation.
        val locationTask = client.getCurrentLocation(request, null)
        val continuation = MainActivityCallback(activity, 1)
        val success = MultiCallback(continuation, 3)
        // Both listeners run on the main-thread executor, so the navigation and view-model work
        // they trigger starts on the main thread.
        val executor = TaskExecutors.MAIN_THREAD
        locationTask.addOnSuccessListener(executor, success)
        // On failure, onFailure below takes the same fallback as a denied permission.
        locationTask.addOnFailureListener(executor, LocationPermissionListener(activity))
    }

    override fun onFailure(err: Exception) {
        MainActivity.initialIndex
        activity.navController.navigate(R.id.search, Bundle(), null)
    }
}
