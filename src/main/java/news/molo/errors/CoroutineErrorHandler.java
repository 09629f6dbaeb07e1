package news.molo.errors;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import m5.w_2;
import m5.x_2;

/**
 * Coroutine exception handler element that silently ignores every exception.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements x_2 {
    private volatile Object _preHandler = this;
    public CoroutineErrorHandler () {
        super(w_2.h);
    }

    /**
     * Returns without logging or rethrowing, so any exception routed here is dropped and leaves no
     * trace.
     */
    @Override
    public void E(CoroutineContext context, Throwable exception) {
        return;
    }
}
