/*
 * Write-only registration body: eight setters fill private fields that Gson writes under the keys
 * in the SERIALIZED_NAME constants, and there are no getters. No setter validates or trims, so an
 * empty string is sent as an empty string. A field that is never set stays null and, with Gson's
 * defaults, is left out of the JSON.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST users/ (registration). area is an area id.
 */
public class UsersCreateRequest {
    public static final String SERIALIZED_NAME_EMAIL = "email";
    @SerializedName(SERIALIZED_NAME_EMAIL)
    private String email;

    public static final String SERIALIZED_NAME_PASSWORD = "password";
    @SerializedName(SERIALIZED_NAME_PASSWORD)
    private String password;

    public static final String SERIALIZED_NAME_USERNAME = "username";
    @SerializedName(SERIALIZED_NAME_USERNAME)
    private String username;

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
     * Held as a String so a leading zero or a plus sign in the number survives.
     */
    public static final String SERIALIZED_NAME_PHONE = "phone";
    @SerializedName(SERIALIZED_NAME_PHONE)
    private String phone;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * An Integer id, not an Area object. For example, setArea(7) makes Gson write "area": 7, while
     * leaving it unset or null drops the key under default settings.
     */
    @SerializedName(SERIALIZED_NAME_AREA)
    private Integer area;

    public UsersCreateRequest() {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea(Integer area) {
        this.area = area;
    }
}
