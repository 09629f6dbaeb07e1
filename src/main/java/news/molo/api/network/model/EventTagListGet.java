/*
 * Gson reads the JSON array into a LinkedHashSet in arrival order, so repeated ids collapse:
 * [3,5,3] becomes {3,5}.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Response of GET users/event-tags/: the selected event tag ids. Nothing here reads it yet.
 */
public class EventTagListGet {
    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName(SERIALIZED_NAME_TAGS)
    private Set<Integer> tags = new LinkedHashSet<>();

    public EventTagListGet() {
    }
}
