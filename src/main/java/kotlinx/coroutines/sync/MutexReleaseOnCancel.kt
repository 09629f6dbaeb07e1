package w5

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

 class b_2(
    val i: d_2,
    val j: c_2,
    val h: Int,
    ) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    /**
     * The Throwable passed in is never read; h alone chooses which path runs.
     */
    override fun invoke(p1: Throwable) {
        when (h) {
            0 -> {
                i.d(null)
            }
            else -> {
                // Clear the owner before releasing the lock
                d_2.g.set(i, null)
                i.d(null)
            }
        }
    }
 }
