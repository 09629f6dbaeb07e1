/*
 * Gson builds one category with its nested CategoryTags list. Each field takes the JSON key in its
 * SERIALIZED_NAME constant, and the class offers getters only.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Article category from categories/, with the tags it groups.
 */
public class Category {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_TITLE = "title";
    /**
     * name and title are separate keys, and both are kept as sent; nothing here derives one from
     * the other.
     */
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    public static final String SERIALIZED_NAME_RANK = "rank";
    /**
     * Boxed Integer, so a category without a rank returns null from getRank.
     */
    @SerializedName(SERIALIZED_NAME_RANK)
    private Integer rank;

    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName(SERIALIZED_NAME_TAGS)
    private List<CategoryTags> tags = new ArrayList<>();

    public Category() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getRank() {
        return rank;
    }

    public List<CategoryTags> getTags() {
        return tags;
    }
}
