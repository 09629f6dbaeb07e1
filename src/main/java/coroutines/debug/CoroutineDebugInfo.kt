@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.debug

import _COROUTINE._BOUNDARY
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Each initializer step runs once, when the object is first accessed.
 */
public object CoroutineDebugInfo {
    @JvmField
    public val FLAG_NONE: Int = 0

    init {
        // Builds an artificial frame marking a coroutine boundary.
        val exception = Exception()
        val simpleName = _BOUNDARY::class.java.simpleName
        // The first frame of a fresh exception is this initializer, so the boundary frame takes
        // its file name and line number.
        val element = exception.stackTrace[0]
        StackTraceElement("_COROUTINE.".plus(simpleName), "_", element.fileName, element.lineNumber)

        // Falls back to the known class names when the canonical name cannot be resolved.
        val baseContinuationImplClassName = runCatching { BaseContinuationImpl::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        // If the canonical name cannot be read, the fixed fallback name is used.
        val stackTraceRecoveryClassName = runCatching { CoroutineDebugInfo::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}
