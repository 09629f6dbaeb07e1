/*
 * Serves as a plain (Any?) -> Any? function object whose result depends only on kind: null for 0,
 * the argument itself otherwise.
 */
package app.common

/**
 * Small functions of the map screens, by [kind]: 0 checks a reverse-geocoded map position and
 * returns no error for it, so every found address is taken; 6 passes the events with a position on
 * unchanged as the loaded map content.
 */
class DefaultHandlers(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> null
        else -> value
    }
}
