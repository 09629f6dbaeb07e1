/*
 * Gson fills results from the JSON array of AppUrl items. A missing key keeps the empty list from
 * the initializer, and getResults hands out that same list, not a copy.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of general/appurls/. The app looks links up by their title.
 */
public class ListAppUrl {
    public static final String SERIALIZED_NAME_RESULTS = "results";
    @SerializedName(SERIALIZED_NAME_RESULTS)
    private List<AppUrl> results = new ArrayList<>();

    public ListAppUrl() {
    }

    public List<AppUrl> getResults() {
        return results;
    }
}
