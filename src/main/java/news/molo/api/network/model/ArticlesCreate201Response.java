/*
 * Gson reads the id of a newly created item from a creation response; if the key is absent or
 * null, getId returns null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response of article and event creation: the id of the new posting.
 */
public class ArticlesCreate201Response {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public ArticlesCreate201Response() {
    }

    public Integer getId() {
        return id;
    }
}
