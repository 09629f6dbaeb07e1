/*
 * Gson fills this read-only entry from one element of the summary overview array: a type and name,
 * a push flag, and three counts. Unlike Organization, type stays a plain String, so any value the
 * server sends is passed through instead of becoming null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Per organization type counts and push flag inside Summary overview.
 */
public class OrganizationChoice {
    public static final String SERIALIZED_NAME_TYPE = "type";
    @SerializedName(SERIALIZED_NAME_TYPE)
    private String type;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_PUSH = "push";
    @SerializedName(SERIALIZED_NAME_PUSH)
    private Boolean push;

    public static final String SERIALIZED_NAME_ALL_TAGS = "all_tags";
    /**
     * The three counts are boxed Integers that are null when their key is absent, so unboxing them
     * for sums or display throws NullPointerException.
     */
    @SerializedName(SERIALIZED_NAME_ALL_TAGS)
    private Integer allTags;

    public static final String SERIALIZED_NAME_BY_TAG = "by_tag";
    @SerializedName(SERIALIZED_NAME_BY_TAG)
    private Integer byTag;

    public static final String SERIALIZED_NAME_DESELECTED = "deselected";
    @SerializedName(SERIALIZED_NAME_DESELECTED)
    private Integer deselected;

    public OrganizationChoice() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Boolean getPush() {
        return push;
    }

    public Integer getAllTags() {
        return allTags;
    }

    public Integer getByTag() {
        return byTag;
    }

    public Integer getDeselected() {
        return deselected;
    }
}
