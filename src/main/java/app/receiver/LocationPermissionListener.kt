package app.receiver

import android.os.Bundle
import android.os.WorkSource
import app.bridge.MultiCallback
import app.intent.ActivityResultCallback
import fused.LocationClient
import googleapi.ApiSettings
import googleapi.DefaultOptions
import location.LocationDefaults
import location.LocationRequestSpec
import news.molo.android.R
import news.molo.android.feature.MainActivity
import tasks.FailureListener
import tasks.TaskExecutors

/**
 * This class serves as both the permission result callback and the failure listener of the
 * location task. A denied permission and a failed lookup both end on the search screen.
 */
class LocationPermissionListener(
    val activity: MainActivity
) : ActivityResultCallback,
    FailureListener {

    override fun onResult(value: Any?) {
        val instance = activity
        MainActivity.initialIndex
        // Without the permission fall back to the search screen.
        if (!(value as Boolean)) {
            instance.navController.navigate(R.id.search, Bundle(), null)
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
        LocationDefaults.initValue
        val client = LocationClient(
            instance,
            instance,
            LocationClient.API,
            DefaultOptions.NONE,
            ApiSettings.DEFAULT
        )
        val transport = client.requestLocation(request, null)
        val continuation = MainActivityCallback(instance, 1)
        // Kind 1 routes the received Location into the area-loading branch of
        // MainActivityCallback.
        val success = MultiCallback(continuation, 3)
        // Both listeners run on the main thread, where navigation and view model calls are made.
        val executor = TaskExecutors.mainThread
        transport.addOnSuccessListener(executor, success)
        // A fresh listener is created here. Its onFailure only navigates to search.
        transport.addOnFailureListener(executor, LocationPermissionListener(instance))
    }

    override fun onFailure(err: Exception) {
        val instance = activity
        MainActivity.initialIndex
        instance.navController.navigate(R.id.search, Bundle(), null)
    }
}
