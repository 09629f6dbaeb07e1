/*
 * Models a user profile of fourteen fields, thirteen strings and one Areas value, that Gson maps
 * to JSON keys such as "first_name" and "display_name" and that Android can pass between
 * components as a Parcelable. Seven fields (username, firstName, lastName, email, phone,
 * displayName, area) have setters and fluent methods returning this; the other seven (description,
 * picture, imageSource, homepage, town, street, zip) get values only from the seven-argument
 * constructor, the Parcel constructor or Gson. writeToParcel and the Parcel constructor walk all
 * fourteen fields in one fixed order, and equals, hashCode and toString each cover all fourteen.
 */
package news.molo.api.network.model;

import org.openapitools.jackson.nullable.JsonNullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UserGet implements Parcelable {
    public static final Creator<UserGet> CREATOR = new Creator<UserGet>() {
        @Override
        public UserGet createFromParcel(Parcel in) {
            return new UserGet(in);
        }

        @Override
        public UserGet[] newArray(int size) {
            return new UserGet[size];
        }
    };

    public static final String SERIALIZED_NAME_USERNAME = "username";
    /**
     * Field values start null; the constructor without arguments sets none of them, so every
     * getter can return null until a setter, Gson or a Parcel fills it.
     */
    @SerializedName("username")
    private String username;

    public static final String SERIALIZED_NAME_FIRST_NAME = "first_name";
    @SerializedName("first_name")
    private String firstName;

    public static final String SERIALIZED_NAME_LAST_NAME = "last_name";
    @SerializedName("last_name")
    private String lastName;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName("description")
    private String description;

    public static final String SERIALIZED_NAME_PICTURE = "picture";
    @SerializedName("picture")
    private String picture;

    public static final String SERIALIZED_NAME_IMAGE_SOURCE = "image_source";
    @SerializedName("image_source")
    private String imageSource;

    public static final String SERIALIZED_NAME_EMAIL = "email";
    @SerializedName("email")
    private String email;

    public static final String SERIALIZED_NAME_HOMEPAGE = "homepage";
    @SerializedName("homepage")
    private String homepage;

    public static final String SERIALIZED_NAME_PHONE = "phone";
    @SerializedName("phone")
    private String phone;

    public static final String SERIALIZED_NAME_DISPLAY_NAME = "display_name";
    @SerializedName("display_name")
    private String displayName;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * Unlike the other fields this holds an Areas object rather than a string, so it is read back
     * from the Parcel with the Areas class loader.
     */
    @SerializedName("area")
    private Areas area;

    public static final String SERIALIZED_NAME_TOWN = "town";
    @SerializedName("town")
    private String town;

    public static final String SERIALIZED_NAME_STREET = "street";
    @SerializedName("street")
    private String street;

    public static final String SERIALIZED_NAME_ZIP = "zip";
    @SerializedName("zip")
    private String zip;

    public UserGet() {
    }

    /**
     * Fills the seven fields that have no setter or fluent method and leaves username, the names,
     * email, phone, displayName and area null until their setters run. Argument order matters
     * because all seven are strings: swapping the town and street arguments still compiles and
     * stores each in the other field.
     */
    public UserGet(String description_, String picture_, String imageSource_, String homepage_, String town_, String street_, String zip_) {
        this();
        description = description_;
        picture = picture_;
        imageSource = imageSource_;
        homepage = homepage_;
        town = town_;
        street = street_;
        zip = zip_;
    }

    public UserGet(Parcel in) {
        // Each readValue must line up with the matching writeValue in writeToParcel; username
        // comes first and zip last, fourteen values in all.
        this.username = (String) in.readValue(null);
        this.firstName = (String) in.readValue(null);
        this.lastName = (String) in.readValue(null);
        this.description = (String) in.readValue(null);
        this.picture = (String) in.readValue(null);
        this.imageSource = (String) in.readValue(null);
        this.email = (String) in.readValue(null);
        this.homepage = (String) in.readValue(null);
        this.phone = (String) in.readValue(null);
        this.displayName = (String) in.readValue(null);
        // Uses the Areas class loader instead of null since this is the one non-string field,
        // letting the Parcel resolve the object's class when it is rebuilt.
        this.area = (Areas) in.readValue(Areas.class.getClassLoader());
        this.town = (String) in.readValue(null);
        this.street = (String) in.readValue(null);
        this.zip = (String) in.readValue(null);
    }

    private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
        return a == b;
    }

    private static <T> int hashCodeNullable(JsonNullable<T> a) {
        return 1;
    }

    /**
     * Returns "null" for a missing value; otherwise it inserts four spaces after every newline, so
     * "x\ny" becomes "x\n    y" and stays aligned inside the braces of the outer toString.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Like setArea but returns this, so calls chain, for example new
     * UserGet().username(u).area(a).
     */
    public UserGet area(Areas area) {
        this.area = area;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UserGet displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public UserGet email(String email) {
        this.email = email;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserGet object = (UserGet) o;
        // Compares all fourteen fields in declaration order and stops at the first mismatch; nulls
        // in the same field on both sides count as equal.
        return Objects.equals(this.username, object.username) &&
                Objects.equals(this.firstName, object.firstName) &&
                Objects.equals(this.lastName, object.lastName) &&
                Objects.equals(this.description, object.description) &&
                Objects.equals(this.picture, object.picture) &&
                Objects.equals(this.imageSource, object.imageSource) &&
                Objects.equals(this.email, object.email) &&
                Objects.equals(this.homepage, object.homepage) &&
                Objects.equals(this.phone, object.phone) &&
                Objects.equals(this.displayName, object.displayName) &&
                Objects.equals(this.area, object.area) &&
                Objects.equals(this.town, object.town) &&
                Objects.equals(this.street, object.street) &&
                Objects.equals(this.zip, object.zip);
    }

    public UserGet firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Areas getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getImageSource() {
        return imageSource;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getStreet() {
        return street;
    }

    public String getTown() {
        return town;
    }

    public String getUsername() {
        return username;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, so two equal profiles give the
        // same hash; changing any field afterwards changes the hash, which matters if an instance
        // sits in a HashSet or is a HashMap key.
        return Objects.hash(username, firstName, lastName, description, picture, imageSource, email, homepage, phone, displayName, area, town, street, zip);
    }

    public UserGet lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public UserGet phone(String phone) {
        this.phone = phone;
        return this;
    }

    public void setArea(Areas area) {
        this.area = area;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Each value goes through toIndentedString, so a null prints as the word null and a
        // multi-line value keeps its later lines indented by four spaces.
        return "class UserGet {\n" +
                "    username: " + toIndentedString(this.username) + "\n" +
                "    firstName: " + toIndentedString(this.firstName) + "\n" +
                "    lastName: " + toIndentedString(this.lastName) + "\n" +
                "    description: " + toIndentedString(this.description) + "\n" +
                "    picture: " + toIndentedString(this.picture) + "\n" +
                "    imageSource: " + toIndentedString(this.imageSource) + "\n" +
                "    email: " + toIndentedString(this.email) + "\n" +
                "    homepage: " + toIndentedString(this.homepage) + "\n" +
                "    phone: " + toIndentedString(this.phone) + "\n" +
                "    displayName: " + toIndentedString(this.displayName) + "\n" +
                "    area: " + toIndentedString(this.area) + "\n" +
                "    town: " + toIndentedString(this.town) + "\n" +
                "    street: " + toIndentedString(this.street) + "\n" +
                "    zip: " + toIndentedString(this.zip) + "\n" +
                "}";
    }

    public UserGet username(String username) {
        this.username = username;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fixed and must match the Parcel constructor field for field; inserting a
        // new field only here would shift every later read by one slot.
        dest.writeValue(this.username);
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.description);
        dest.writeValue(this.picture);
        dest.writeValue(this.imageSource);
        dest.writeValue(this.email);
        dest.writeValue(this.homepage);
        dest.writeValue(this.phone);
        dest.writeValue(this.displayName);
        dest.writeValue(this.area);
        dest.writeValue(this.town);
        dest.writeValue(this.street);
        dest.writeValue(this.zip);
    }
}
