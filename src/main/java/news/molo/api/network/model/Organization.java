/*
 * Gson fills this model by reflection from the JSON keys named by the SERIALIZED_NAME constants.
 * It has getters and no setters, so code only receives organizations and never builds one. Every
 * field is a String or a boxed type, so a key missing from the response leaves its getter
 * returning null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Organization from organizations/. type is read through the nested TypeEnum.
 */
public class Organization {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_DESCRIPTION = "description";
    @SerializedName(SERIALIZED_NAME_DESCRIPTION)
    private String description;

    public static final String SERIALIZED_NAME_ADDRESS = "address";
    @SerializedName(SERIALIZED_NAME_ADDRESS)
    private String address;

    public static final String SERIALIZED_NAME_TYPE = "type";
    /**
     * Holds a TypeEnum rather than the raw string, so callers switch over NEWS, OFFICIAL or
     * COLLECTIVE and must also handle null.
     */
    @SerializedName(SERIALIZED_NAME_TYPE)
    private TypeEnum type;

    public static final String SERIALIZED_NAME_IMAGE = "image";
    @SerializedName(SERIALIZED_NAME_IMAGE)
    private String image;

    public static final String SERIALIZED_NAME_HOMEPAGE = "homepage";
    @SerializedName(SERIALIZED_NAME_HOMEPAGE)
    private String homepage;

    /**
     * true means all tags, false by tag, null not selected.
     */
    public static final String SERIALIZED_NAME_IS_SELECTED = "is_selected";
    /**
     * The Boolean is boxed so the third, unselected state survives. Test it with
     * Boolean.TRUE.equals(...) or a null check first, because unboxing null in a condition throws
     * NullPointerException.
     */
    @SerializedName(SERIALIZED_NAME_IS_SELECTED)
    private Boolean isSelected;

    public Organization() {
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

    public String getAddress() {
        return address;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getHomepage() {
        return homepage;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * JSON values match OrganizationType.queryStringName. An unknown value is read as null.
     */
    public enum TypeEnum {
        @SerializedName("news")
        NEWS,
        @SerializedName("official")
        OFFICIAL,
        @SerializedName("collective")
        COLLECTIVE
    }
}
