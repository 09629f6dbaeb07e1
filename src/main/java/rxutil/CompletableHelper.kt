package rxutil

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Chaining of Completable requests. */
object CompletableHelper {
    /** [next] once [completable] has completed; [source] is the same request, passed again. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> andThen(completable: Completable, source: Completable, next: Observable<T>): Observable<T> =
        completable.andThen(next)
}
