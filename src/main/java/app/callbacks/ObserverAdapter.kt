/*
 * Adapts a function to a LiveData Observer by passing every value to it, and takes equality and
 * the hash from that function.
 */
package app.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as an [Observer]; equality follows the wrapped function.
 */
class ObserverAdapter(@JvmField val type: Int, @JvmField val func: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = func

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal,
        // whatever its type field.
        return if ((other is Observer<*>) && (other is FunctionAdapter)) func == other.functionDelegate
        else false
    }

    override fun hashCode(): Int {
        return func.hashCode()
    }

    override fun onChanged(value: Any?) {
        func.invoke(value)
    }
}
