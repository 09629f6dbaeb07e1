/*
 * Gson fills title and url by reflection through the no-argument constructor. With no setters,
 * deserialization is the only way these fields get values, and an absent key leaves its field
 * null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of ListAppUrl: a link title (for example "Impressum") and its URL.
 */
public class AppUrl {
    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_URL = "url";
    @SerializedName(SERIALIZED_NAME_URL)
    private String url;

    public AppUrl() {
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
