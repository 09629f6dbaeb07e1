/*
 * Names the two kinds of event list: the event feed and coming events.
 */
package news.molo.android.core.model

enum class EventListType {
    EVENT_FEED,
    COMING_EVENTS
}
