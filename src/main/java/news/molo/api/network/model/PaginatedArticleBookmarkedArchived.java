/*
 * Gson fills count, next, previous and results from a paged JSON response, but only results has a
 * getter. results starts as an empty list, and getResults returns that field itself, so changes a
 * caller makes to the list change this object.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the user article bookmark and archive lists.
 */
public class PaginatedArticleBookmarkedArchived {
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
    private List<ArticleBookmarkedArchived> results = new ArrayList<>();

    public PaginatedArticleBookmarkedArchived() {
    }

    public List<ArticleBookmarkedArchived> getResults() {
        return results;
    }
}
