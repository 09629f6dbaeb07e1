package app.reactive

import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.callbacks.LocationResultHandler
import app.location.LocationViewModel
import app.util.jvm
import news.molo.android.feature.creation.event.location.LocationLookupWorker

object RxUtils {
    /**
     * Geocodes the typed [location]; the found position is then reverse-geocoded into an address,
     * which [validator] checks before [onResult] or [onError] gets it.
     */
    @JvmStatic
    fun searchLocation(
        viewModel: LocationViewModel,
        location: String,
        owner: LifecycleOwner,
        validator: (Any?) -> Any?,
        onResult: (Any?) -> Any?,
        onError: (Any?) -> Any?,
    ) {
        val workManager = viewModel.workManager
        val request = OneTimeWorkRequest.Builder(LocationLookupWorker::class.java)
            .setInputData(workDataOf("LOCATION_DATA_EXTRA" to location))
            .build()
        workManager.enqueue(request)
        workManager.getWorkInfoByIdLiveData(request.id)
            .observe(owner, LocationResultHandler(workManager, owner, jvm(validator), jvm(onError), jvm(onResult), request)::invoke)
    }
}
