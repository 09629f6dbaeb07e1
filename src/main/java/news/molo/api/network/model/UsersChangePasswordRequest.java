/*
 * Write-only body holding the single key new_password. setNewPassword stores the value as given,
 * and nothing in this class checks its length or content.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of users/change-password/ and users/reset-password-with-token/.
 */
public class UsersChangePasswordRequest {
    public static final String SERIALIZED_NAME_NEW_PASSWORD = "new_password";
    @SerializedName(SERIALIZED_NAME_NEW_PASSWORD)
    private String newPassword;

    public UsersChangePasswordRequest() {
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
