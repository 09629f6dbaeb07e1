/*
 * Puts background work on the right threads. handleErrors wraps a request so that each value
 * arrives on the main thread as state.Loaded. A failure arrives as one ErrorEvent, after which the
 * stream completes and later values are not received. searchLocation runs a typed-address lookup
 * as WorkManager work, and a LocationResultHandler observes its status.
 */
package app.reactive

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.callbacks.LocationResultHandler
import app.events.DefaultError
import app.events.ErrorEvent
import app.events.SuccessEvent
import app.events.ViewEvent
import app.location.LocationViewModel
import app.util.jvm
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import news.molo.android.feature.creation.event.location.LocationLookupWorker

object RxUtils {

    /**
     * Runs [source] on the io scheduler and delivers on the main thread: each value as a
     * SuccessEvent, a failure as an ErrorEvent carrying [classify]'s reason (DefaultError for none).
     */
    @JvmStatic
    fun handleErrors(source: Observable<*>, classify: (Any?) -> Any?): Observable<ViewEvent> =
        source.map<ViewEvent> { state.Loaded(it) }
            .onErrorReturn { ErrorEvent(classify(it) ?: DefaultError) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))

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
        // This is the process-wide WorkManager, taken from the view model.
        val workManager = viewModel.workManager
        // The typed text goes in under the key LOCATION_DATA_EXTRA.
        val request = OneTimeWorkRequest.Builder(LocationLookupWorker::class.java)
            .setInputData(workDataOf("LOCATION_DATA_EXTRA" to location))
            .build()
        workManager.enqueue(request)
        // The callbacks are converted with jvm and passed in the order validator, onError,
        // onResult, and observation is tied to owner.
        workManager.getWorkInfoByIdLiveData(request.id)
            .observe(owner, LocationResultHandler(workManager, owner, jvm(validator), jvm(onError), jvm(onResult), request)::invoke)
    }
}
