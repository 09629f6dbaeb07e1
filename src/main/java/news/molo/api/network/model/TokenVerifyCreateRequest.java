/*
 * Wraps a single token string, sent under the JSON key "token" through Gson and passable between
 * Android components as a Parcelable. The Parcel constructor reads back exactly the one value
 * writeToParcel writes, and equals, hashCode and toString all depend only on that token.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TokenVerifyCreateRequest implements Parcelable {
    public static final Creator<TokenVerifyCreateRequest> CREATOR = new Creator<TokenVerifyCreateRequest>() {
        @Override
        public TokenVerifyCreateRequest createFromParcel(Parcel in) {
            return new TokenVerifyCreateRequest(in);
        }

        @Override
        public TokenVerifyCreateRequest[] newArray(int size) {
            return new TokenVerifyCreateRequest[size];
        }
    };

    public static final String SERIALIZED_NAME_TOKEN = "token";
    @SerializedName("token")
    private String token;

    public TokenVerifyCreateRequest() {
    }

    public TokenVerifyCreateRequest(Parcel in) {
        // A token written as null comes back as null, so getToken can return null after a round
        // trip.
        this.token = (String) in.readValue(null);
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
        TokenVerifyCreateRequest object = (TokenVerifyCreateRequest) o;
        // Objects.equals treats two null tokens as equal, so two empty requests compare equal and
        // hash alike.
        return Objects.equals(this.token, object.token);
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        return Objects.hash(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "class TokenVerifyCreateRequest {\n" +
                "    token: " + toIndentedString(this.token) + "\n" +
                "}";
    }

    /**
     * Same effect as setToken but returns this, so a request can be built in one expression like
     * new TokenVerifyCreateRequest().token(t).
     */
    public TokenVerifyCreateRequest token(String token) {
        this.token = token;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(token);
    }
}
