/*
 * Holds the picked start and end Date; toString labels it Result.
 */
package app.picker

import java.util.Date

data class DateRange(
    val from: Date,
    val until: Date
) {
    override fun toString(): String = "Result(from=$from, until=$until)"
}
