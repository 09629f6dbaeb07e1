package app.reactive

import androidx.arch.core.executor.ArchTaskExecutor
import app.viewmodel.DefaultError
import app.viewmodel.ErrorEvent
import app.viewmodel.SuccessEvent
import app.viewmodel.ViewEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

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
}
