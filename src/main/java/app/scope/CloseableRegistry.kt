/*
 * Collects AutoCloseable resources under a lock, closing immediately any that arrive once the
 * registry is marked closed.
 */
package app.scope

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    val lock = Any()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            // The LinkedHashSet keeps insertion order and ignores a closeable that is already
            // present.
            closeables.add(closeable)
        }
    }

    @Volatile
    var closed = false

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null argument does nothing, and an exception from close is rethrown wrapped in a
            // RuntimeException.
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
