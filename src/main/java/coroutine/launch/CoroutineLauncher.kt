/*
 * Starts a suspending lambda that has a continuation receiver as a new coroutine, and reports any
 * exception thrown while starting it to the completion.
 */
package coroutine.launch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

@OptIn(InternalCoroutinesApi::class)
fun (suspend Continuation<Any?>.() -> Any?).startCoroutine(
    receiver: Continuation<Any?>, completion: Continuation<Any?>
) {
    try {
        val completionWrapper = createCoroutineUnintercepted(receiver, completion).intercepted()
        // Resuming with Unit runs the lambda up to its first suspension, through the interceptor
        // found in the completion's context.
        completionWrapper.resumeCancellableWith(Result.success(Unit))
    } catch (exception: Throwable) {
        // The completion learns about the failure before it is passed on to the caller.
        completion.resumeWithException(exception)
        throw exception
    }
}
