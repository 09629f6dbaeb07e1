/*
 * Every field has a getter and a setter, so code can read back what was set and change it before
 * Gson serializes the object. All eight fields are Strings or a boxed Integer and start as null.
 * Under Gson's defaults a null field is omitted, so unset fields are absent from the JSON sent.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT users/update-user/. area is an area id and may be null.
 */
public class UsersUpdateUserRequest {
    public static final String SERIALIZED_NAME_FIRST_NAME = "first_name";
    @SerializedName(SERIALIZED_NAME_FIRST_NAME)
    private String firstName;

    public static final String SERIALIZED_NAME_LAST_NAME = "last_name";
    @SerializedName(SERIALIZED_NAME_LAST_NAME)
    private String lastName;

    public static final String SERIALIZED_NAME_DISPLAY_NAME = "display_name";
    @SerializedName(SERIALIZED_NAME_DISPLAY_NAME)
    private String displayName;

    /**
     * Kept as a String, so a postal code such as 01234 keeps the leading zero that a number type
     * would drop.
     */
    public static final String SERIALIZED_NAME_ZIP = "zip";
    @SerializedName(SERIALIZED_NAME_ZIP)
    private String zip;

    public static final String SERIALIZED_NAME_PHONE = "phone";
    @SerializedName(SERIALIZED_NAME_PHONE)
    private String phone;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * Boxed so null can be held. After setArea(null), getArea() returns null, and unboxing that to
     * int throws NullPointerException.
     */
    @SerializedName(SERIALIZED_NAME_AREA)
    private Integer area;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    public static final String SERIALIZED_NAME_HOMEPAGE = "homepage";
    /**
     * Stored as given, and no URL form is checked here.
     */
    @SerializedName(SERIALIZED_NAME_HOMEPAGE)
    private String homepage;

    public UsersUpdateUserRequest() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }
}
