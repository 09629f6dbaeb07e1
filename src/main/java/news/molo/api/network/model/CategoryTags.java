/*
 * Gson fills one tag of a category, with its colour string and selection flag, from the keys in
 * the SERIALIZED_NAME constants.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tag nested in a Category. Unlike ArticleTags and EventTags, the selection flag is is_selected.
 */
public class CategoryTags {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_COLOR = "color";
    @SerializedName(SERIALIZED_NAME_COLOR)
    private String color;

    public static final String SERIALIZED_NAME_IS_SELECTED = "is_selected";
    /**
     * Boolean rather than boolean, so getIsSelected returns null when the key is absent; the
     * getter name keeps the is prefix of the field.
     */
    @SerializedName(SERIALIZED_NAME_IS_SELECTED)
    private Boolean isSelected;

    public CategoryTags() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }
}
