/*
 * Runs when a waiter on a MutexImpl is cancelled and releases the lock it held; kind chooses
 * whether the owner is cleared first.
 */
package kotlinx.coroutines.sync

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

 class MutexReleaseOnCancel(
    val mutex: MutexImpl,
    val waiter: MutexImpl.CancellableContinuationWithOwner,
    val kind: Int,
    ) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    /**
     * The Throwable passed in is never read; kind alone chooses which path runs.
     */
    override fun invoke(p1: Throwable) {
        when (kind) {
            0 -> {
                // Passing null unlocks without checking which owner holds the mutex.
                mutex.unlock(null)
            }
            else -> {
                // Clear the owner before releasing the lock
                MutexImpl.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
            }
        }
    }
 }
