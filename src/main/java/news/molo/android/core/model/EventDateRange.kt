/*
 * Pairs a start and end date for an event, and compares ranges by what DateFormatUtil.toSimpleDay
 * returns for each date rather than by the raw dates.
 */
package news.molo.android.core.model

import util.DateFormatUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

data class EventDateRange(
    val id: UUID = UUID.randomUUID(),
    val startDate: Date,
    val endDate: Date,
) {

    // Two ranges are equal when they cover the same days; the id is ignored.
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is EventDateRange -> false
            DateFormatUtil.toSimpleDay(this.startDate) != DateFormatUtil.toSimpleDay(other.startDate) -> false
            DateFormatUtil.toSimpleDay(this.endDate) != DateFormatUtil.toSimpleDay(other.endDate) -> false
            else -> true
        }
    }

    /**
     * Hashes the same two day values that equals compares, so ranges that are equal get the same
     * hash code; the id is left out to match.
     */
    override fun hashCode(): Int =
        31 * DateFormatUtil.toSimpleDay(startDate).hashCode() + DateFormatUtil.toSimpleDay(endDate).hashCode()

    override fun toString(): String {
        // A new formatter is made on each call, so the output looks like two day.month.year
        // strings joined by " - ".
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return "${dateFormat.format(startDate)} - ${dateFormat.format(endDate)}"
    }
}
