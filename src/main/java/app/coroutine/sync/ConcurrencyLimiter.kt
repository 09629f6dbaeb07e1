package app.coroutine.sync

import app.adapter.MultiRoleAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

// Keeps at most one running job; a new job replaces the previous one unless that one
// is still active with a higher priority (or an equal one when not reentrant).
class ConcurrencyLimiter(
    val singleRunner: MultiRoleAdapter,
    val reentrant: Boolean,
) {
    val mutex = Mutex()
    var holder: Job? = null
    var count: Int = 0

    /**
     * The mutex stays held across cancel and join, so a competing caller decides only after the
     * old holder has finished. Example with an active holder at count 2: max 1 is refused, max 2
     * is refused unless reentrant, max 3 replaces it.
     */
    suspend fun tryAcquire(maxConcurrency: Int, runToken: Job): Boolean {
        mutex.lock()
        try {
            val holder = holder
            if (holder != null && holder.isActive) {
                if (this.count >= maxConcurrency) {
                    if (this.count != maxConcurrency || !reentrant) {
                        return false
                    }
                }
            }
            // An inactive holder is also cancelled and joined before it is replaced.
            if (holder != null) {
                holder.cancel(RunnerCancellationException(singleRunner))
                holder.join()
            }
            this.holder = runToken
            this.count = maxConcurrency
            return true
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Only the current holder clears the slot, so a release from a replaced token does nothing.
     * count is left unchanged.
     */
    suspend fun release(runToken: Job) {
        mutex.lock()
        try {
            if (runToken == holder) {
                holder = null
            }
        } finally {
            mutex.unlock()
        }
    }
}
