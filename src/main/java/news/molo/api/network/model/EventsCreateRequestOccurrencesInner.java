/*
 * Write-only holder of two Dates that Gson writes under event_start_date and event_end_date. There
 * are only setters, and neither checks that the end lies after the start or that either value is
 * set.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One date range sent with an event create or update request.
 */
public class EventsCreateRequestOccurrencesInner {
    public static final String SERIALIZED_NAME_EVENT_START_DATE = "event_start_date";
    @SerializedName(SERIALIZED_NAME_EVENT_START_DATE)
    private Date eventStartDate;

    public static final String SERIALIZED_NAME_EVENT_END_DATE = "event_end_date";
    @SerializedName(SERIALIZED_NAME_EVENT_END_DATE)
    private Date eventEndDate;

    public EventsCreateRequestOccurrencesInner() {
    }

    public void setEventStartDate(Date eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public void setEventEndDate(Date eventEndDate) {
        this.eventEndDate = eventEndDate;
    }
}
