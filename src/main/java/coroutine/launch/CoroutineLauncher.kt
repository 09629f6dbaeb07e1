package coroutine.launch

import coroutine.core.CoroutineCallback
import coroutines.debug.CoroutineResumer
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

fun (suspend CoroutineCallback.() -> Any?).startCoroutine(
    receiver: CoroutineCallback, completion: CoroutineCallback
) {
    try {
        // The coroutine is created suspended; intercepted() wraps it with the interceptor from the
        // completion's context, so the first resume is dispatched there.
        val completionWrapper = createCoroutineUnintercepted(receiver, completion).intercepted()
        CoroutineResumer.resume(completionWrapper, Unit, null)
    } catch (exception: Throwable) {
        // The completion learns about the failure before it is passed on to the caller.
        completion.resumeWithException(exception)
        throw exception
    }
}
