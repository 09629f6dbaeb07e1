/*
 * Gson fills this model from the settings response, and the same object, changed through its
 * setters, can be sent back. The three flags are boxed Booleans, so each may be null as well as
 * true or false. Under Gson's default settings, a null field is left out of the JSON written for a
 * request.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Push settings read from and sent to users/push/.
 */
public class UserPush {
    /**
     * The setter stores whatever string it is given, null included, and nothing here checks its
     * form.
     */
    public static final String SERIALIZED_NAME_FIREBASE_TOKEN = "firebase_token";
    @SerializedName(SERIALIZED_NAME_FIREBASE_TOKEN)
    private String firebaseToken;

    public static final String SERIALIZED_NAME_PUSH_NEWS = "push_news";
    @SerializedName(SERIALIZED_NAME_PUSH_NEWS)
    private Boolean pushNews;

    public static final String SERIALIZED_NAME_PUSH_OFFICIAL = "push_official";
    @SerializedName(SERIALIZED_NAME_PUSH_OFFICIAL)
    private Boolean pushOfficial;

    public static final String SERIALIZED_NAME_PUSH_COLLECTIVE = "push_collective";
    @SerializedName(SERIALIZED_NAME_PUSH_COLLECTIVE)
    private Boolean pushCollective;

    public UserPush() {
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public Boolean getPushNews() {
        return pushNews;
    }

    public void setPushNews(Boolean pushNews) {
        this.pushNews = pushNews;
    }

    public Boolean getPushOfficial() {
        return pushOfficial;
    }

    public void setPushOfficial(Boolean pushOfficial) {
        this.pushOfficial = pushOfficial;
    }

    public Boolean getPushCollective() {
        return pushCollective;
    }

    public void setPushCollective(Boolean pushCollective) {
        this.pushCollective = pushCollective;
    }
}
