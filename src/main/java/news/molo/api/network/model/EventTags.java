/*
 * Gson fills one event tag from JSON by reflection; the getters return each field as sent, with
 * null for an absent key.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Event tag from tags/get-all-event-tags/ and inside EventList tags.
 */
public class EventTags {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_COLOR = "color";
    /**
     * color is kept as the raw string the server sends; no colour parsing happens here.
     */
    @SerializedName(SERIALIZED_NAME_COLOR)
    private String color;

    public static final String SERIALIZED_NAME_SELECTED = "selected";
    /**
     * The key here is selected, so a JSON object that uses is_selected leaves this field null.
     */
    @SerializedName(SERIALIZED_NAME_SELECTED)
    private Boolean selected;

    public EventTags() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Boolean getSelected() {
        return selected;
    }
}
