package app.sequences

class NullCheckFunction(private val mode: Int) : (Any?) -> Any? {
    companion object {
        val INSTANCE = NullCheckFunction(0)
    }

    override fun invoke(value: Any?): Any? {
        // Mode 0 reports whether the value is null; any other mode always throws.
        return when (mode) {
            0 -> value == null
            else -> {
                kotlin.collections.c_2.P(value, null)
                throw NullPointerException()
            }
        }
    }
}
