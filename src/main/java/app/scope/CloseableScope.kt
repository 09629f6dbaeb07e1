package app.scope

import app.coroutines.CoroutineScope
import app.coroutines.ResourceHelpers
import kotlin.coroutines.CoroutineContext

/**
 * Closing this scope cancels its whole coroutine context, so it can be handed to anything that
 * closes AutoCloseables.
 */
class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        ResourceHelpers.cancel(coroutineContext, null)
    }
}
