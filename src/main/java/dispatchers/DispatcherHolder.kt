package dispatchers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/** Subscriptions of the info screen. */
object DispatcherHolder {
    /** A new container for the screen's subscriptions. */
    @JvmStatic
    fun createProvider(): CompositeDisposable = CompositeDisposable()

    /** RxKotlin's subscribeBy with the source first: [onNext] gets each value, [onError] a failure. */
    @JvmStatic
    fun <T : Any> subscribe(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribeBy(onError = onError, onNext = onNext)
}
