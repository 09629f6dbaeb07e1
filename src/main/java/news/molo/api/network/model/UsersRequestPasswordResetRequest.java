/*
 * Write-only body with the single key email. RequestPasswordResetViewModel sets it from the typed
 * text without checks, and Gson reads the private field by reflection.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST users/request-password-reset/.
 */
public class UsersRequestPasswordResetRequest {
    public static final String SERIALIZED_NAME_EMAIL = "email";
    @SerializedName(SERIALIZED_NAME_EMAIL)
    private String email;

    public UsersRequestPasswordResetRequest() {
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
