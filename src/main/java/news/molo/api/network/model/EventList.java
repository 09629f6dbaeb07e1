/*
 * Gson builds one event from JSON, filling every field by reflection from the key in its
 * SERIALIZED_NAME constant; there are no setters, so an instance only changes through parsing.
 * EventRetrieve inherits all these fields, and Gson walks superclass fields, so the same keys fill
 * either type. Boxed numbers and Booleans come back null when their key is absent, and the two
 * lists start empty.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Event as returned by events/{id}/ and inside event pages. Address parts, coordinates and
 * occurrences may all be null.
 */
public class EventList {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_CONTENT = "content";
    @SerializedName(SERIALIZED_NAME_CONTENT)
    private String content;

    public static final String SERIALIZED_NAME_START_DATE = "start_date";
    /**
     * start_date is a single Date kept next to occurrences_list; the class stores both as sent and
     * does not derive one from the other.
     */
    @SerializedName(SERIALIZED_NAME_START_DATE)
    private Date startDate;

    public static final String SERIALIZED_NAME_LATITUDE = "latitude";
    /**
     * BigDecimal keeps the coordinate as written, so 9.7320 keeps scale 4 and avoids double
     * rounding.
     */
    @SerializedName(SERIALIZED_NAME_LATITUDE)
    private BigDecimal latitude;

    public static final String SERIALIZED_NAME_LONGITUDE = "longitude";
    @SerializedName(SERIALIZED_NAME_LONGITUDE)
    private BigDecimal longitude;

    public static final String SERIALIZED_NAME_EVENT_LOCATION = "event_location";
    @SerializedName(SERIALIZED_NAME_EVENT_LOCATION)
    private String eventLocation;

    /**
     * street, zip_code and town are separate strings; zipCode is a String, so leading zeros such
     * as in 01067 survive.
     */
    public static final String SERIALIZED_NAME_STREET = "street";
    @SerializedName(SERIALIZED_NAME_STREET)
    private String street;

    public static final String SERIALIZED_NAME_ZIP_CODE = "zip_code";
    @SerializedName(SERIALIZED_NAME_ZIP_CODE)
    private String zipCode;

    public static final String SERIALIZED_NAME_TOWN = "town";
    @SerializedName(SERIALIZED_NAME_TOWN)
    private String town;

    public static final String SERIALIZED_NAME_LINK = "link";
    /**
     * Gson turns the link string into a java.net.URI, and a string that URI cannot parse makes
     * Gson throw for the whole event rather than leave link null.
     */
    @SerializedName(SERIALIZED_NAME_LINK)
    private URI link;

    public static final String SERIALIZED_NAME_IMAGE_URL = "image_url";
    @SerializedName(SERIALIZED_NAME_IMAGE_URL)
    private String imageUrl;

    public static final String SERIALIZED_NAME_IMAGE_SOURCE = "image_source";
    @SerializedName(SERIALIZED_NAME_IMAGE_SOURCE)
    private String imageSource;

    public static final String SERIALIZED_NAME_TAGS = "tags";
    /**
     * tags also starts empty; its EventTags items carry a selected key, unlike CategoryTags.
     */
    @SerializedName(SERIALIZED_NAME_TAGS)
    private List<EventTags> tags = new ArrayList<>();

    public static final String SERIALIZED_NAME_ORGANIZATION = "organization";
    /**
     * organization holds a numeric id, and its name and type arrive in organization_name and
     * organization_type, so no lookup is needed to show them.
     */
    @SerializedName(SERIALIZED_NAME_ORGANIZATION)
    private Integer organization;

    public static final String SERIALIZED_NAME_ORGANIZATION_NAME = "organization_name";
    @SerializedName(SERIALIZED_NAME_ORGANIZATION_NAME)
    private String organizationName;

    public static final String SERIALIZED_NAME_ORGANIZATION_TYPE = "organization_type";
    @SerializedName(SERIALIZED_NAME_ORGANIZATION_TYPE)
    private String organizationType;

    public static final String SERIALIZED_NAME_ARCHIVED = "archived";
    /**
     * archived and bookmarked are Boolean objects with three states, so callers must check for
     * null before unboxing.
     */
    @SerializedName(SERIALIZED_NAME_ARCHIVED)
    private Boolean archived;

    public static final String SERIALIZED_NAME_BOOKMARKED = "bookmarked";
    @SerializedName(SERIALIZED_NAME_BOOKMARKED)
    private Boolean bookmarked;

    public static final String SERIALIZED_NAME_BOOKMARKED_COUNT = "bookmarked_count";
    /**
     * bookmarked_count and request_count are counters taken from the server as sent; each is null
     * when its key is absent.
     */
    @SerializedName(SERIALIZED_NAME_BOOKMARKED_COUNT)
    private Integer bookmarkedCount;

    public static final String SERIALIZED_NAME_REQUEST_COUNT = "request_count";
    @SerializedName(SERIALIZED_NAME_REQUEST_COUNT)
    private Integer requestCount;

    public static final String SERIALIZED_NAME_OCCURRENCES_LIST = "occurrences_list";
    /**
     * An event without this key yields an empty list, while an explicit null in the JSON replaces
     * the list with null.
     */
    @SerializedName(SERIALIZED_NAME_OCCURRENCES_LIST)
    private List<EventOccurrence> occurrencesList = new ArrayList<>();

    public EventList() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getStartDate() {
        return startDate;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getTown() {
        return town;
    }

    @javax.annotation.Nullable
    public URI getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageSource() {
        return imageSource;
    }

    public List<EventTags> getTags() {
        return tags;
    }

    public Integer getOrganization() {
        return organization;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public Integer getBookmarkedCount() {
        return bookmarkedCount;
    }

    public Integer getRequestCount() {
        return requestCount;
    }

    public List<EventOccurrence> getOccurrencesList() {
        return occurrencesList;
    }
}
