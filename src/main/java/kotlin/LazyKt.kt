/*
 * Chooses the Lazy implementation for a thread-safety mode; the suppressions allow using the
 * standard library's internal implementation classes from this package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin

import kotlin.SafePublicationLazyImpl
import kotlin.SynchronizedLazyImpl

fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl<T>(initializer)
    }
}
