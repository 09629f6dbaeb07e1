/*
 * Mode 0 reports whether a value is null as a Boolean; any other mode throws for every input.
 */
package app.sequences

class NullCheckFunction(private val mode: Int) : (Any?) -> Any? {
    companion object {
        val INSTANCE = NullCheckFunction(0)
    }

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> value == null
            else -> {
                kotlin.jvm.internal.Intrinsics.checkNotNull(value, null)
                throw NullPointerException()
            }
        }
    }
}
