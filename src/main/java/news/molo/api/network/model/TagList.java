/*
 * Holds a set of integer tag ids that Gson maps to and from the JSON key "tags" and that Android
 * can pass between components as a Parcelable. CREATOR rebuilds an instance from the one value
 * writeToParcel wrote, and equals, hashCode and toString all work over that same field.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class TagList implements Parcelable {
    public static final Creator<TagList> CREATOR = new Creator<TagList>() {
        @Override
        public TagList createFromParcel(Parcel in) {
            return new TagList(in);
        }

        @Override
        public TagList[] newArray(int size) {
            return new TagList[size];
        }
    };

    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName("tags")
    private Set<Integer> tags = new LinkedHashSet<>();

    public TagList() {
    }

    public TagList(Parcel in) {
        // Reads back the single value written by writeToParcel; the cast is unchecked, and a null
        // written there comes back as null.
        this.tags = (Set<Integer>) in.readValue(null);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public TagList addTagsItem(Integer tagsItem) {
        // Recreates the set when tags(null), setTags(null) or the Parcel constructor left it null,
        // so the add below has a set to go into.
        if (this.tags == null) {
            this.tags = new LinkedHashSet<>();
        }
        this.tags.add(tagsItem);
        return this;
    }

    @Override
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
        TagList object = (TagList) o;
        return Objects.equals(this.tags, object.tags);
    }

    public Set<Integer> getTags() {
        return tags;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tags);
    }

    public TagList tags(Set<Integer> tags) {
        this.tags = tags;
        return this;
    }

    public void setTags(Set<Integer> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "class TagList {\n" +
                "    tags: " + toIndentedString(this.tags) + "\n" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tags);
    }
}
