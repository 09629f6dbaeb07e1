/*
 * Holds a fixed set of flags, with a shared empty default instance.
 */
package app.flags

public class FlagHolder(public val flags: Set<Any>) {

    public companion object {
		public val defaultInstance: FlagHolder = FlagHolder(setOf())
    }

    private val tags: MutableMap<String, Any?> = LinkedHashMap()
}
