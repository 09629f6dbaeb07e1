package coroutines.debug

import kotlinx.coroutines.ThreadContextElement as TrackedContextElement
import kotlin.coroutines.CoroutineContext

object ElementFinder : Function2<TrackedContextElement<*>?, CoroutineContext.Element, TrackedContextElement<*>?> {
    override fun invoke(result: TrackedContextElement<*>?, element: CoroutineContext.Element): TrackedContextElement<*>? {
        // Keeps the first tracked element found, and later ones never replace it.
        return result ?: (element as? TrackedContextElement<*>)
    }
}
