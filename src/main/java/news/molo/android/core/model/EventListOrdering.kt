/*
 * Maps each event list sort order to its query string value; DATE_DESC adds a leading minus.
 */
package news.molo.android.core.model

enum class EventListOrdering(var queryStringName: String) {
    DATE_ASC("event_date"),
    DATE_DESC("-event_date")
}
