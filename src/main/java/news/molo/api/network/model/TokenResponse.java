/*
 * Models a token reply with refresh and access strings and a numeric user id, mapped to the JSON
 * keys "refresh", "access" and "user_id" by Gson and passed between Android components as a
 * Parcelable. Each field has a getter, a setter and a fluent method that returns this for
 * chaining, such as new TokenResponse().access(a).userId(5). writeToParcel and the Parcel
 * constructor share one fixed order of three values.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TokenResponse implements Parcelable {
    public static final Creator<TokenResponse> CREATOR = new Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel in) {
            return new TokenResponse(in);
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };

    public static final String SERIALIZED_NAME_REFRESH = "refresh";
    @SerializedName("refresh")
    private String refresh;

    public static final String SERIALIZED_NAME_ACCESS = "access";
    @SerializedName("access")
    private String access;

    public static final String SERIALIZED_NAME_USER_ID = "user_id";
    /**
     * A boxed Integer, so a missing user id stays null instead of becoming 0.
     */
    @SerializedName("user_id")
    private Integer userId;

    public TokenResponse() {
    }

    public TokenResponse(Parcel in) {
        this.refresh = (String) in.readValue(null);
        this.access = (String) in.readValue(null);
        // The third value read must be the user id because writeToParcel writes refresh, access,
        // userId in that order; adding a field means adding it at the same position on both sides.
        this.userId = (Integer) in.readValue(null);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts every line after the first four spaces right, so "a\nb" prints as "a" and then "
        // b" under the field label.
        return o.toString().replace("\n", "\n    ");
    }

    public TokenResponse access(String access) {
        this.access = access;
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
        TokenResponse object = (TokenResponse) o;
        // All three fields must match for equality, and hashCode below hashes the same three, so
        // equal objects give equal hashes.
        return Objects.equals(this.refresh, object.refresh) &&
                Objects.equals(this.access, object.access) &&
                Objects.equals(this.userId, object.userId);
    }

    public String getAccess() {
        return access;
    }

    public String getRefresh() {
        return refresh;
    }

    public Integer getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refresh, access, userId);
    }

    public TokenResponse refresh(String refresh) {
        this.refresh = refresh;
        return this;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "class TokenResponse {\n" +
                "    refresh: " + toIndentedString(this.refresh) + "\n" +
                "    access: " + toIndentedString(this.access) + "\n" +
                "    userId: " + toIndentedString(this.userId) + "\n" +
                "}";
    }

    public TokenResponse userId(Integer userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.refresh);
        dest.writeValue(this.access);
        dest.writeValue(this.userId);
    }
}
