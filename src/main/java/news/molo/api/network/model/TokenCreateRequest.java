/*
 * Write-only body: the setters store email and password without checks. Gson reads the private
 * fields by reflection, so no getters are needed for the request to carry both keys.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST token/ (login), built by auth.LoginViewModel.
 */
public class TokenCreateRequest {
    public static final String SERIALIZED_NAME_EMAIL = "email";
    @SerializedName(SERIALIZED_NAME_EMAIL)
    private String email;

    public static final String SERIALIZED_NAME_PASSWORD = "password";
    @SerializedName(SERIALIZED_NAME_PASSWORD)
    private String password;

    public TokenCreateRequest() {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
