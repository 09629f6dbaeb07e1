/*
 * Holds the fields collected for a new event, including its date ranges, area, tags and resolved
 * location.
 */
package news.molo.android.core.model

data class EventCreationData(
    val title: String,
    val content: String,
    val tags: List<Int>,
    val location: String,
    val timeRange: List<EventDateRange>,
    val area: Area,
    val locationResult: EventLocationResult,
    val link: String,
)
