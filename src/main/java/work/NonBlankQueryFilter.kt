/*
 * Passes a query only if it holds at least one non-whitespace character, so empty queries are
 * dropped.
 */
package work

import io.reactivex.rxjava3.functions.Predicate

/** Rx filter picked by [kind] for [owner]; kind 15 lets only non-blank area search queries through. */
class NonBlankQueryFilter(val owner: Any, val kind: Int) : Predicate<String> {
    override fun test(query: String): Boolean = query.isNotBlank()
}
