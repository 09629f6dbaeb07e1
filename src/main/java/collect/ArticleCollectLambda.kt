package collect

import disposables.DisposableState
import errors.ErrorMonitor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.handleCoroutineException
import observable.ObserverEmitter
import paging.EmitterCollector

/**
 * Collects [flow] into [emitter] and completes the emitter's observer afterwards.
 * Failures go to the emitter, or to the global error handlers if the emitter rejects them.
 */
class ArticleCollectLambda(
    private val flow: Flow<*>,
    private val emitter: ObserverEmitter,
) : suspend (CoroutineScope) -> Unit {

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        val observer = emitter.observer
        try {
            flow.collect(EmitterCollector(emitter, 4))
            // A downstream that has already disposed the emitter gets no onComplete.
            if (emitter.get() !== DisposableState.DISPOSED) {
                try {
                    observer.onComplete()
                } finally {
                    // Disposal is in finally so the emitter is released even if onComplete throws.
                    DisposableState.dispose(emitter)
                }
            }
        } catch (exc: Throwable) {
            // Cancellation counts as normal completion, not as an error.
            if (exc !is CancellationException) {
                if (!emitter.tryOnError(exc)) {
                    val context = scope.coroutineContext
                    try {
                        ErrorMonitor.report(exc)
                    } catch (exc2: Throwable) {
                        // If reporting fails, that failure is attached to the original and both go
                        // to the context's coroutine exception handler.
                        exc.addSuppressed(exc2)
                        handleCoroutineException(context, exc)
                    }
                }
            } else if (emitter.get() !== DisposableState.DISPOSED) {
                try {
                    observer.onComplete()
                } finally {
                    DisposableState.dispose(emitter)
                }
            }
        }
    }
}
