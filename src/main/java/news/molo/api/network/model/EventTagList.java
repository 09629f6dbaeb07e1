/*
 * Gson writes the set as a JSON array in insertion order, and as a Set it holds each tag id at
 * most once.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Body of POST users/event-tags/: the selected event tag ids. No code here builds one yet.
 */
public class EventTagList {
    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName(SERIALIZED_NAME_TAGS)
    private Set<Integer> tags = new LinkedHashSet<>();

    public EventTagList() {
    }
}
