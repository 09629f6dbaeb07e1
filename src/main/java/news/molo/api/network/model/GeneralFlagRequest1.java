/*
 * Carries one event id under the JSON key event_id. It stays null until setEventId runs, so
 * unboxing getEventId() before then throws NullPointerException.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST general/flag-event/.
 */
public class GeneralFlagRequest1 {
    public static final String SERIALIZED_NAME_EVENT_ID = "event_id";
    @SerializedName(SERIALIZED_NAME_EVENT_ID)
    private Integer eventId;

    public GeneralFlagRequest1() {
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }
}
