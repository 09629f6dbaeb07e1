@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin

import kotlin.SafePublicationLazyImpl as b_2
import kotlin.SynchronizedLazyImpl as d_2

/**
 * Each thread-safety mode maps to its own Lazy implementation. NONE uses no synchronization.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> d_2(initializer)
        LazyThreadSafetyMode.PUBLICATION -> b_2(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl<T>(initializer)
    }
}
