/*
 * Holds a user's latitude and longitude as BigDecimal values plus a numeric area id, mapped by
 * Gson to "location_latitude", "location_longitude" and "area" and passed between Android
 * components as a Parcelable. Every field has a getter, a setter and a fluent method returning
 * this, so a location can be built as new
 * UserLocation().locationLatitude(lat).locationLongitude(lon).area(3). The Parcel constructor
 * reads the three values in the same order writeToParcel writes them.
 */
package news.molo.api.network.model;

import org.openapitools.jackson.nullable.JsonNullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

public class UserLocation implements Parcelable {
    public static final Creator<UserLocation> CREATOR = new Creator<UserLocation>() {
        @Override
        public UserLocation createFromParcel(Parcel in) {
            return new UserLocation(in);
        }

        @Override
        public UserLocation[] newArray(int size) {
            return new UserLocation[size];
        }
    };

    public static final String SERIALIZED_NAME_LOCATION_LATITUDE = "location_latitude";
    @SerializedName("location_latitude")
    private BigDecimal locationLatitude;

    public static final String SERIALIZED_NAME_LOCATION_LONGITUDE = "location_longitude";
    @SerializedName("location_longitude")
    private BigDecimal locationLongitude;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * A boxed Integer, so an absent area is null rather than 0.
     */
    @SerializedName("area")
    private Integer area;

    public UserLocation() {
    }

    public UserLocation(Parcel in) {
        // Latitude is read before longitude, matching writeToParcel; reversing either side would
        // swap the two coordinates without any error.
        this.locationLatitude = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.locationLongitude = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.area = (Integer) in.readValue(null);
    }

    private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
        return a == b;
    }

    private static <T> int hashCodeNullable(JsonNullable<T> a) {
        return 1;
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public UserLocation area(Integer area) {
        this.area = area;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserLocation object = (UserLocation) o;
        // BigDecimal.equals also compares scale, so 52.5 and 52.50 count as different latitudes
        // here even though they are numerically equal.
        return Objects.equals(this.locationLatitude, object.locationLatitude) &&
                Objects.equals(this.locationLongitude, object.locationLongitude) &&
                Objects.equals(this.area, object.area);
    }

    public Integer getArea() {
        return area;
    }

    public BigDecimal getLocationLatitude() {
        return locationLatitude;
    }

    public BigDecimal getLocationLongitude() {
        return locationLongitude;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares; BigDecimal.hashCode also depends on
        // scale, in step with the equality rule above.
        return Objects.hash(locationLatitude, locationLongitude, area);
    }

    public UserLocation locationLatitude(BigDecimal locationLatitude) {
        this.locationLatitude = locationLatitude;
        return this;
    }

    public UserLocation locationLongitude(BigDecimal locationLongitude) {
        this.locationLongitude = locationLongitude;
        return this;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setLocationLatitude(BigDecimal locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(BigDecimal locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    @Override
    public String toString() {
        return "class UserLocation {\n" +
                "    locationLatitude: " + toIndentedString(this.locationLatitude) + "\n" +
                "    locationLongitude: " + toIndentedString(this.locationLongitude) + "\n" +
                "    area: " + toIndentedString(this.area) + "\n" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes latitude, longitude, area in that order; null values are written too, and the
        // Parcel constructor gets them back as null.
        dest.writeValue(this.locationLatitude);
        dest.writeValue(this.locationLongitude);
        dest.writeValue(this.area);
    }
}
