package collect

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.handleCoroutineException

/**
 * Collects [flow] into [emitter] and completes the emitter's observer afterwards.
 * Failures go to the emitter, or to the global error handlers if the emitter rejects them.
 */
class ArticleCollectLambda(
    private val flow: Flow<*>,
    private val emitter: ObservableEmitter<Any>,
) : suspend (CoroutineScope) -> Unit {

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flow.collect(FlowCollector { value -> emitter.onNext(value!!) })
            // A downstream that has already disposed the emitter gets no onComplete; the emitter is
            // released even if onComplete throws.
            emitter.onComplete()
        } catch (exc: Throwable) {
            // Cancellation counts as normal completion, not as an error.
            if (exc !is CancellationException) {
                if (!emitter.tryOnError(exc)) {
                    val context = scope.coroutineContext
                    try {
                        RxJavaPlugins.onError(exc)
                    } catch (exc2: Throwable) {
                        // If reporting fails, that failure is attached to the original and both go
                        // to the context's coroutine exception handler.
                        exc.addSuppressed(exc2)
                        handleCoroutineException(context, exc)
                    }
                }
            } else {
                emitter.onComplete()
            }
        }
    }
}
