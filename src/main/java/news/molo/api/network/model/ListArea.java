/*
 * Gson fills results from the JSON array of Area items. With the key absent the initial empty list
 * remains, but an explicit JSON null makes getResults return null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of GET area/; only results is read.
 */
public class ListArea {
    public static final String SERIALIZED_NAME_RESULTS = "results";
    @SerializedName(SERIALIZED_NAME_RESULTS)
    private List<Area> results = new ArrayList<>();

    public ListArea() {
    }

    public List<Area> getResults() {
        return results;
    }
}
