package rxutil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/** Subscriptions of the info screen's view model. */
object DispatcherHolder {
    /** RxKotlin's subscribeBy with the source first: [onNext] gets each value, [onError] a failure. */
    @JvmStatic
    fun <T : Any> subscribeWith(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribeBy(onError = onError, onNext = onNext)
}
