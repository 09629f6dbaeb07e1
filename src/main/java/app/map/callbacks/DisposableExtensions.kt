package app.map.callbacks

import androidx.paging.PagingData
import androidx.paging.rxjava3.cachedIn
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.CoroutineScope

/**
 * RxKotlin's [addTo] and paging-rxjava3's [cachedIn], called as plain functions with the receiver
 * first.
 */
object DisposableExtensions {

    /** Adds [disposable] to [composite], so it is disposed with it; returns [disposable]. */
    @JvmStatic
    fun addTo(disposable: Disposable, composite: CompositeDisposable): Disposable = disposable.addTo(composite)

    /** Shares the paged stream [source] within [scope], so new subscribers get the cached pages. */
    @JvmStatic
    fun <T : Any> cachedIn(source: Observable<PagingData<T>>, scope: CoroutineScope): Observable<PagingData<T>> =
        source.cachedIn(scope)
}
