/*
 * Collects the fields of a new event through setters, and Gson turns it into JSON with each field
 * under the key in its SERIALIZED_NAME constant. There are no getters, so callers build it with
 * setters and hand it over whole. Under Gson's default settings a field left null is omitted from
 * the body, while the two lists start empty and are sent as [] unless replaced.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST events/.
 */
public class EventsCreateRequest {
    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_CONTENT = "content";
    @SerializedName(SERIALIZED_NAME_CONTENT)
    private String content;

    public static final String SERIALIZED_NAME_EVENT_LOCATION = "event_location";
    @SerializedName(SERIALIZED_NAME_EVENT_LOCATION)
    private String eventLocation;

    public static final String SERIALIZED_NAME_EVENT_TAGS = "event_tags";
    @SerializedName(SERIALIZED_NAME_EVENT_TAGS)
    private List<Integer> eventTags = new ArrayList<>();

    public static final String SERIALIZED_NAME_STREET = "street";
    @SerializedName(SERIALIZED_NAME_STREET)
    private String street;

    public static final String SERIALIZED_NAME_ZIP_CODE = "zip_code";
    /**
     * zipCode is a String, so leading zeros are sent unchanged.
     */
    @SerializedName(SERIALIZED_NAME_ZIP_CODE)
    private String zipCode;

    public static final String SERIALIZED_NAME_TOWN = "town";
    @SerializedName(SERIALIZED_NAME_TOWN)
    private String town;

    public static final String SERIALIZED_NAME_AREA = "area";
    @SerializedName(SERIALIZED_NAME_AREA)
    private Integer area;

    public static final String SERIALIZED_NAME_LATITUDE = "latitude";
    /**
     * BigDecimal is written as its exact decimal text, so new BigDecimal("52.5200") goes out as
     * 52.5200, trailing zeros included.
     */
    @SerializedName(SERIALIZED_NAME_LATITUDE)
    private BigDecimal latitude;

    public static final String SERIALIZED_NAME_LONGITUDE = "longitude";
    @SerializedName(SERIALIZED_NAME_LONGITUDE)
    private BigDecimal longitude;

    public static final String SERIALIZED_NAME_OCCURRENCES = "occurrences";
    @SerializedName(SERIALIZED_NAME_OCCURRENCES)
    private List<EventsCreateRequestOccurrencesInner> occurrences = new ArrayList<>();

    public static final String SERIALIZED_NAME_LINK = "link";
    /**
     * link is a plain String here, while EventList reads link back as a URI.
     */
    @SerializedName(SERIALIZED_NAME_LINK)
    private String link;

    public EventsCreateRequest() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    /**
     * Stores the caller's list itself, not a copy, so changing that list before serialization
     * changes what is sent.
     */
    public void setEventTags(List<Integer> eventTags) {
        this.eventTags = eventTags;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    /**
     * Replaces the default empty list; passing null drops the key from the body under Gson's
     * default settings.
     */
    public void setOccurrences(List<EventsCreateRequestOccurrencesInner> occurrences) {
        this.occurrences = occurrences;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
