package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Skips the first [totalDistinct] values and forwards the rest to [outputCollector].
 */
class RepeatCollector(
    val countRef: Ref.IntRef,
    val totalDistinct: Int,
    val outputCollector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val count = countRef.element

        // With totalDistinct 2, the first two values are dropped and the third is forwarded.
        if (count < totalDistinct) {
            countRef.element = count + 1
        } else {
            outputCollector.emit(value)
        }
    }
}
