/*
 * Gson builds this from one list item, filling each field by reflection from the key in its
 * SERIALIZED_NAME constant. The class exposes getters only, so its values are fixed after parsing.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Article entry of the user bookmark and archive lists. It carries fewer fields than
 * ArticleRetrieve.
 */
public class ArticleBookmarkedArchived {
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(SERIALIZED_NAME_TITLE)
    private String title;

    /**
     * "abstract" is a Java keyword, so the field is named _abstract; getAbstract reads it.
     */
    public static final String SERIALIZED_NAME_ABSTRACT = "abstract";
    @SerializedName(SERIALIZED_NAME_ABSTRACT)
    private String _abstract;

    public static final String SERIALIZED_NAME_DATE = "date";
    /**
     * Parsed by the Date handling of the Gson instance in use; an absent key leaves it null.
     */
    @SerializedName(SERIALIZED_NAME_DATE)
    private Date date;

    public static final String SERIALIZED_NAME_IMAGE_URL = "image_url";
    /**
     * imageUrl stays a plain String; no URL parsing happens here.
     */
    @SerializedName(SERIALIZED_NAME_IMAGE_URL)
    private String imageUrl;

    public static final String SERIALIZED_NAME_ARCHIVED = "archived";
    /**
     * archived and bookmarked are boxed Booleans, so each has three states: true, false, or null
     * when the key is absent. Callers must handle null before unboxing.
     */
    @SerializedName(SERIALIZED_NAME_ARCHIVED)
    private Boolean archived;

    public static final String SERIALIZED_NAME_BOOKMARKED = "bookmarked";
    @SerializedName(SERIALIZED_NAME_BOOKMARKED)
    private Boolean bookmarked;

    public ArticleBookmarkedArchived() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstract() {
        return _abstract;
    }

    public Date getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }
}
