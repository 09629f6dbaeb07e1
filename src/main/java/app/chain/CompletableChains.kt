package app.chain

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Chaining of Completable requests. */
object CompletableChains {
    /** [next] once [completable] has completed; [source] is the same request, passed again. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> then(completable: Completable, source: Completable, next: Observable<T>): Observable<T> =
        completable.andThen(next)
}
