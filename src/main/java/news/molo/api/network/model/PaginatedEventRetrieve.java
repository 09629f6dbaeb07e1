/*
 * Holds one page of EventRetrieve items that Gson reads from JSON. count, next and previous are
 * filled but have no getters. A missing results key leaves the list empty, a JSON null makes
 * getResults return null, and otherwise getResults returns the stored list itself.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of events (events/, similar events, user bookmarks, archive and postings).
 */
public class PaginatedEventRetrieve {
    public static final String SERIALIZED_NAME_COUNT = "count";
    @SerializedName(SERIALIZED_NAME_COUNT)
    private Integer count;

    public static final String SERIALIZED_NAME_NEXT = "next";
    @SerializedName(SERIALIZED_NAME_NEXT)
    private String next;

    public static final String SERIALIZED_NAME_PREVIOUS = "previous";
    @SerializedName(SERIALIZED_NAME_PREVIOUS)
    private String previous;

    public static final String SERIALIZED_NAME_RESULTS = "results";
    @SerializedName(SERIALIZED_NAME_RESULTS)
    private List<EventRetrieve> results = new ArrayList<>();

    public PaginatedEventRetrieve() {
    }

    public List<EventRetrieve> getResults() {
        return results;
    }
}
