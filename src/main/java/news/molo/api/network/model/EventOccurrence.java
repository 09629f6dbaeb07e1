/*
 * Gson fills the start and end of one occurrence by reflection from start_datetime and
 * end_datetime. Each Date is parsed by the Gson instance's date handling and stays null if its key
 * is absent.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One date range of an event as returned by the API.
 */
public class EventOccurrence {
    public static final String SERIALIZED_NAME_START_DATETIME = "start_datetime";
    @SerializedName(SERIALIZED_NAME_START_DATETIME)
    private Date startDatetime;

    public static final String SERIALIZED_NAME_END_DATETIME = "end_datetime";
    @SerializedName(SERIALIZED_NAME_END_DATETIME)
    private Date endDatetime;

    public EventOccurrence() {
    }

    public Date getStartDatetime() {
        return startDatetime;
    }

    public Date getEndDatetime() {
        return endDatetime;
    }
}
