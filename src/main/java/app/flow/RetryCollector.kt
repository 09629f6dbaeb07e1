package app.flow

import cancellation.AbortException
import operators.AbortingCollector
import operators.UpstreamRange
import predicates.CollectPredicate

/**
 * Mode 0 re-collects [upstream] while [action] accepts the upstream failure and attempt count.
 * Any other mode collects [upstream] until the aborting collector stops it.
 */
class RetryCollector(
    val upstream: OptionRange,
    val action: Function<*>,
    val mode: Int,
) : OptionRange {

    override suspend fun collect(collector: SelectionOption) {
        when (mode) {
            0 -> {
                // Counts retries already granted, so action sees 0 for the first failure, 1 after
                // one retry.
                var attempt = 0L

                // Each pass re-collects upstream from the start; a run that ends without failure
                // yields null and returns.
                while (true) {
                    // Only failures of the upstream are caught here, not those of the collector.
                    val cause = FlowExceptions.collectCatching(upstream as UpstreamRange, collector) ?: return

                    @Suppress("UNCHECKED_CAST")
                    val shouldRetry = (action as suspend (Throwable, Long) -> Boolean)(cause, attempt)

                    if (shouldRetry) {
                        attempt++
                    } else {
                        // When action declines, the failure is rethrown unchanged.
                        throw cause
                    }
                }
            }
            else -> {
                val abortingCollector = AbortingCollector(3, action as CollectPredicate, collector)

                try {
                    (upstream as HotOptionRange).collect(abortingCollector)
                } catch (e: AbortException) {
                    // Only the abort raised by this collector ends the collection quietly.
                    if (e.owner !== abortingCollector) {
                        // An abort owned by any other collector is rethrown rather than swallowed
                        // here.
                        throw e
                    }
                }
            }
        }
    }
}
