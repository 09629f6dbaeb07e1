/*
 * Wraps one Integer id that Gson sets by reflection. getId returns null when the key is missing.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tag id suggested by AI/generate-article-tags/.
 */
public class TagSerializerId {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public TagSerializerId() {
    }

    public Integer getId() {
        return id;
    }
}
