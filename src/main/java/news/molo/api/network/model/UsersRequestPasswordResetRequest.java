package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST users/request-password-reset/. No code here builds one yet.
 */
public class UsersRequestPasswordResetRequest {
    public static final String SERIALIZED_NAME_EMAIL = "email";
    @SerializedName(SERIALIZED_NAME_EMAIL)
    private String email;

    public UsersRequestPasswordResetRequest() {
    }
}
