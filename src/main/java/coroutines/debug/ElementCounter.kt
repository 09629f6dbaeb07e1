/*
 * As a fold step over context elements, it adds one to the count for each ThreadContextElement,
 * with a non-Int accumulator counted as 1. An Int 0 yields the element itself.
 */
package coroutines.debug

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(result: Any?, element: CoroutineContext.Element): Any? {
        return if (element is ThreadContextElement<*>) {
            val count = (result as? Int) ?: 1
            count.takeIf { it != 0 }?.let { it + 1 } ?: element
        } else {
            result
        }
    }
}
