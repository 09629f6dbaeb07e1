/*
 * Carries a refresh string and an access string for a token exchange, named "refresh" and "access"
 * in JSON through Gson annotations, and passes them across Android components as a Parcelable.
 * Only the refresh value has a setter and a fluent method; access is set by the one-argument
 * constructor, by the Parcel constructor or by Gson.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TokenRefresh implements Parcelable {
    public static final Creator<TokenRefresh> CREATOR = new Creator<TokenRefresh>() {
        @Override
        public TokenRefresh createFromParcel(Parcel in) {
            return new TokenRefresh(in);
        }

        @Override
        public TokenRefresh[] newArray(int size) {
            return new TokenRefresh[size];
        }
    };

    public static final String SERIALIZED_NAME_REFRESH = "refresh";
    @SerializedName("refresh")
    private String refresh;

    public static final String SERIALIZED_NAME_ACCESS = "access";
    @SerializedName("access")
    private String access;

    public TokenRefresh() {
    }

    /**
     * Runs the empty constructor first, then fills only access, leaving refresh null until
     * refresh(String) or setRefresh is called.
     */
    public TokenRefresh(String access_) {
        this();
        access = access_;
    }

    public TokenRefresh(Parcel in) {
        // Reads must follow the write order in writeToParcel, refresh first and access second;
        // swapping either side would put each string into the other field.
        this.refresh = (String) in.readValue(null);
        this.access = (String) in.readValue(null);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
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
        TokenRefresh object = (TokenRefresh) o;
        // Two instances are equal only when both strings match, with two nulls counting as a
        // match; a subclass instance never equals this one because of the getClass test above.
        return Objects.equals(this.refresh, object.refresh) &&
                Objects.equals(this.access, object.access);
    }

    public String getAccess() {
        return access;
    }

    public String getRefresh() {
        return refresh;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refresh, access);
    }

    public TokenRefresh refresh(String refresh) {
        this.refresh = refresh;
        return this;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "class TokenRefresh {\n" +
                "    refresh: " + toIndentedString(this.refresh) + "\n" +
                "    access: " + toIndentedString(access) + "\n" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(refresh);
        dest.writeValue(access);
    }
}
