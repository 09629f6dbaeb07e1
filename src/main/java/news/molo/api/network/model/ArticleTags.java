/*
 * Holds a record of an id, a name, a color and a selected flag, mapped from JSON by Gson and
 * passed between Android components as a Parcelable. The Parcel constructor reads the four fields
 * in the same order that writeToParcel writes them, and CREATOR connects the framework to that
 * constructor. id and selected have no setter; they are set only through the two-argument
 * constructor, by Gson or from the Parcel.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ArticleTags implements Parcelable {

    public static final Creator<ArticleTags> CREATOR = new Creator<ArticleTags>() {
        @Override
        public ArticleTags createFromParcel(Parcel in) {
            return new ArticleTags(in);
        }

        @Override
        public ArticleTags[] newArray(int size) {
            return new ArticleTags[size];
        }
    };

    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(ArticleTags.SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_NAME = "name";
    @SerializedName(ArticleTags.SERIALIZED_NAME_NAME)
    private String name;

    public static final String SERIALIZED_NAME_COLOR = "color";
    @SerializedName(ArticleTags.SERIALIZED_NAME_COLOR)
    private String color;
    public static final String SERIALIZED_NAME_SELECTED = "selected";
    @SerializedName(ArticleTags.SERIALIZED_NAME_SELECTED)
    private Boolean selected;

    public ArticleTags() {
    }

    /**
     * Leaves name and color null; name(), color() or their setters can fill them in later.
     */
    public ArticleTags(Integer id, Boolean selected) {
        this();
        this.id = id;
        this.selected = selected;
    }

    /**
     * All four values are Integer, String or Boolean, which Parcel stores as built-in types, so no
     * class loader is needed. The read order must match writeToParcel exactly, or values shift
     * into the wrong fields and the casts fail.
     */
    public ArticleTags(Parcel in) {
        id = (Integer) in.readValue(null);
        name = (String) in.readValue(null);
        color = (String) in.readValue(null);
        selected = (Boolean) in.readValue(null);
    }

    /**
     * Prints "null" for null and adds four spaces after each newline, so a multi-line value stays
     * indented under its field name.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ArticleTags color(String color) {
        this.color = color;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArticleTags articleTags = (ArticleTags) o;
        return Objects.equals(this.id, articleTags.id) &&
                Objects.equals(this.name, articleTags.name) &&
                Objects.equals(this.color, articleTags.color) &&
                Objects.equals(this.selected, articleTags.selected);
    }

    public String getColor() {
        return color;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, color, selected);
    }

    public ArticleTags name(String name) {
        this.name = name;
        return this;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ArticleTags {\n");
        sb.append("    id: ").append(this.toIndentedString(this.id)).append("\n");
        sb.append("    name: ").append(this.toIndentedString(this.name)).append("\n");
        sb.append("    color: ").append(this.toIndentedString(this.color)).append("\n");
        sb.append("    selected: ").append(this.toIndentedString(this.selected)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * flags is not used; the four values are written with type tags in the order the Parcel
     * constructor reads them.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(color);
        dest.writeValue(selected);
    }
}
