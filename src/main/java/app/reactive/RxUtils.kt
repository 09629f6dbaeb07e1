package app.reactive

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.callbacks.LocationResultHandler
import app.events.DefaultError
import app.events.ErrorEvent
import app.events.SuccessEvent
import app.events.ViewEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.functions.Function1
import news.molo.android.feature.creation.event.location.LocationLookupWorker

object RxUtils {

    /**
     * Runs [source] on the io scheduler and delivers on the main thread: each value as a
     * SuccessEvent, a failure as an ErrorEvent carrying [classify]'s reason (DefaultError for none).
     */
    @JvmStatic
    fun handleErrors(source: Observable<*>, classify: (Any?) -> Any?): Observable<ViewEvent> =
        source.map<ViewEvent> { SuccessEvent(it) }
            .onErrorReturn { ErrorEvent(classify(it) ?: DefaultError) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ArchTaskExecutor.getMainThreadExecutor()))

    /**
     * Enqueues a geocoding of the address [location]; its finished status goes to a type 0
     * LocationResultHandler, which reverse-geocodes the found coordinates for [first], [second], [third].
     */
    @JvmStatic
    fun searchLocation(
        workManager: WorkManager,
        location: String,
        owner: LifecycleOwner,
        first: Function1<Any?, Any?>,
        second: Function1<Any?, Any?>,
        third: Function1<Any?, Any?>,
    ) {
        val request = OneTimeWorkRequest.Builder(LocationLookupWorker::class.java)
            .setInputData(workDataOf("LOCATION_DATA_EXTRA" to location))
            .build()
        workManager.enqueue(request)
        workManager.getWorkInfoByIdLiveData(request.id)
            .observe(owner, LocationResultHandler(workManager, owner, first, second, third, request)::invoke)
    }
}
