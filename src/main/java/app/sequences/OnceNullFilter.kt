package app.sequences

import kotlin.jvm.internal.Ref

// Drops only the first null element; every later element passes.
class OnceNullFilter(private val flag: Ref.BooleanRef) : (Any?) -> Boolean {
    override fun invoke(shouldPass: Any?): Boolean {
        var result = true
        // The flag is shared and never reset, so after one null, reusing this filter lets every
        // later null through.
        if (!flag.element && shouldPass == null) {
            flag.element = true
            result = false
        }
        return result
    }
}
