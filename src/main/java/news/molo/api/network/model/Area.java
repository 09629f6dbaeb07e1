/*
 * Gson fills the four fields by reflection from the JSON keys named by the SERIALIZED_NAME
 * constants; there are no setters, so instances are read-only after parsing.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Area returned by area/closest/ and listed in ListArea results. Coordinates are BigDecimal;
 * news.molo.android.core.model.Area maps a null id or coordinate to 0.
 */
public class Area {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_LATITUDE = "latitude";
    /**
     * BigDecimal keeps the coordinate digits as sent, so 52.5200 keeps scale 4 and does not pass
     * through double rounding.
     */
    @SerializedName(SERIALIZED_NAME_LATITUDE)
    private BigDecimal latitude;

    public static final String SERIALIZED_NAME_LONGITUDE = "longitude";
    @SerializedName(SERIALIZED_NAME_LONGITUDE)
    private BigDecimal longitude;

    public Area() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }
}
