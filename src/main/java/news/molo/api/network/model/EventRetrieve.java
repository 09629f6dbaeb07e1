/*
 * Declares no fields of its own; Gson reflects over the fields of EventList, so it parses the same
 * keys.
 */
package news.molo.api.network.model;

/**
 * Event from events/{id}/retrieve/ and the event pages. It has the fields of EventList, so
 * the EventList mappings accept it.
 */
public class EventRetrieve extends EventList {
    public EventRetrieve() {
    }
}
