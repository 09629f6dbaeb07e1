/*
 * Wraps a one-argument function so it can be registered as an androidx lifecycle Observer, passing
 * every changed value straight to that function. Equality and hashing look only at the wrapped
 * function, read through FunctionAdapter, so two wrappers of the same function count as the same
 * observer. The kind chosen at construction selects a branch in each method, but all branches
 * behave alike, so it changes no result.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Lets a plain function act as an androidx Observer. Identity comes from the wrapped function
 * alone.
 */
internal class UnitFunctionObserver(
    private val kind: Int,
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    /**
     * Exposes the wrapped function so equals can compare two adapters by what they wrap.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Every kind uses the same rule. Two adapters are equal when they wrap equal functions, even
     * if their kinds differ, so a new adapter around the same function matches one already
     * registered.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            // The other side need not be a UnitFunctionObserver: any Observer that is also a
            // FunctionAdapter matches when its delegate equals this function, and null fails both
            // type checks.
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            1, 2, 3 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            5, 6, 7 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            8, 9, 10 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            11, 12 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            13 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            14, 15 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            16, 17 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            18 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }

    /**
     * Hashes the function only, with kind ignored, so it stays consistent with equals.
     */
    override fun hashCode(): Int =
        when (kind) {
            // Equal functions give equal hashes here, which hash-based collections need for the
            // equals rule above to hold.
            0 -> function.hashCode()
            1 -> function.hashCode()
            2 -> function.hashCode()
            3 -> function.hashCode()
            4 -> function.hashCode()
            5 -> function.hashCode()
            6 -> function.hashCode()
            7 -> function.hashCode()
            8 -> function.hashCode()
            9 -> function.hashCode()
            10 -> function.hashCode()
            11 -> function.hashCode()
            12 -> function.hashCode()
            13 -> function.hashCode()
            14 -> function.hashCode()
            15 -> function.hashCode()
            16 -> function.hashCode()
            17 -> function.hashCode()
            18 -> function.hashCode()
            else -> function.hashCode()
        }

    /**
     * Every kind passes the value through unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // The Unit result is dropped, and any exception thrown by the function propagates out
            // of onChanged to whatever dispatched the value.
            0, 1 -> function.invoke(value)
            2, 3, 4, 5, 6, 7, 8, 9 -> function.invoke(value)
            10, 11, 12, 13, 14 -> function.invoke(value)
            15, 16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
