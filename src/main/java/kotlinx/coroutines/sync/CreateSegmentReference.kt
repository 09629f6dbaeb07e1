/*
 * Wraps createSegment as a two-argument function object, so code that takes a Function2 can create
 * SemaphoreSegments; invoke casts its arguments and builds the segment itself.
 */
package kotlinx.coroutines.sync

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

 class CreateSegmentReference(
        arity: Int,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int) : FunctionReferenceImpl(
        arity, owner, name, signature, flags),
        Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Number, narrowed to Long, and p2 a SemaphoreSegment or null; anything else
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Example: an Int 3 and a Long 3 both give id 3L.
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment?
        return SemaphoreSegment(id, prev, 0)
    }
    /**
     * Single shared instance; name and signature must keep matching createSegment's JVM
     * descriptor.
     */
    companion object {
        @JvmField
        val INSTANCE: CreateSegmentReference =
            CreateSegmentReference(
                2,
                SemaphoreKt::class.java,
                "createSegment",
                "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
                1
            )
    }
 }
