package app.util

import java.lang.reflect.Method

/**
 * Looks up the suppression methods of [Throwable] reflectively.
 */
object SuppressionLookup {
    /**
     * Null when the runtime exposes no public addSuppressed(Throwable), so callers must check it
     * first.
     */
    @JvmField
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.size == 1 &&
                method.parameterTypes[0] == Throwable::class.java
        }

    init {
        // The result of this lookup is not kept.
        Throwable::class.java.methods.find { method ->
            method.name == "getSuppressed"
        }
    }
}
