package coroutines.debug

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * As a fold step, it keeps the first ThreadContextElement met and ignores later ones; the result
 * stays null if there is none.
 */
object ElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(result: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return result ?: (element as? ThreadContextElement<*>)
    }
}
