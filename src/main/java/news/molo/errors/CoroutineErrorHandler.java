/*
 * Lets a coroutine context absorb uncaught coroutine exceptions, so they are neither logged nor
 * passed on to the thread's default handler.
 */
package news.molo.errors;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler element that silently ignores every exception.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler = this;
    public CoroutineErrorHandler () {
        // The element is keyed under CoroutineExceptionHandler.Key so that coroutine machinery
        // finds it in a context.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        return;
    }
}
