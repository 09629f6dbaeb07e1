/*
 * Holds two sets of integer ids, one under the JSON key "organization" and one under
 * "organization_all_tags", for Gson and for passing between Android components as a Parcelable.
 * Each set has an add method that creates the set when it is null, a replacing setter and a fluent
 * method. Both sets flow through writeToParcel and the Parcel constructor in the same order,
 * organization first.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class UserOrganizations implements Parcelable {
    public static final Creator<UserOrganizations> CREATOR = new Creator<UserOrganizations>() {
        @Override
        public UserOrganizations createFromParcel(Parcel in) {
            return new UserOrganizations(in);
        }

        @Override
        public UserOrganizations[] newArray(int size) {
            return new UserOrganizations[size];
        }
    };

    public static final String SERIALIZED_NAME_ORGANIZATION = "organization";
    @SerializedName("organization")
    private Set<Integer> organization = new LinkedHashSet<>();

    public static final String SERIALIZED_NAME_ORGANIZATION_ALL_TAGS = "organization_all_tags";
    @SerializedName("organization_all_tags")
    private Set<Integer> organizationAllTags = new LinkedHashSet<>();

    public UserOrganizations() {
    }

    public UserOrganizations(Parcel in) {
        this.organization = (Set<Integer>) in.readValue(null);
        // Reads organization before organizationAllTags to match writeToParcel; the unchecked
        // casts assume the written values were these two sets.
        this.organizationAllTags = (Set<Integer>) in.readValue(null);
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public UserOrganizations addOrganizationAllTagsItem(Integer organizationAllTagsItem) {
        // Recreates the set only when a setter, fluent method or a null read from a Parcel left it
        // null; an existing set, even an empty one, is reused.
        if (this.organizationAllTags == null) {
            this.organizationAllTags = new LinkedHashSet<>();
        }
        this.organizationAllTags.add(organizationAllTagsItem);
        return this;
    }

    /**
     * Add Items
     *
     * @return the instance itself
     */
    public UserOrganizations addOrganizationItem(Integer organizationItem) {
        // Same null guard as addOrganizationAllTagsItem; the add returns false for a repeated id,
        // but the method returns this either way, so callers cannot tell whether the id was new.
        if (this.organization == null) {
            this.organization = new LinkedHashSet<>();
        }
        this.organization.add(organizationItem);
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
        UserOrganizations object = (UserOrganizations) o;
        // Set equality ignores order, so {1, 2} and {2, 1} compare equal even though the two
        // LinkedHashSets iterate and print in different orders.
        return Objects.equals(this.organization, object.organization) &&
                Objects.equals(this.organizationAllTags, object.organizationAllTags);
    }

    public Set<Integer> getOrganization() {
        return organization;
    }

    public Set<Integer> getOrganizationAllTags() {
        return organizationAllTags;
    }

    @Override
    public int hashCode() {
        return Objects.hash(organization, organizationAllTags);
    }

    public UserOrganizations organization(Set<Integer> organization) {
        // Stores the caller's set itself, so later changes to that set also change this object,
        // its equals result and its hash.
        this.organization = organization;
        return this;
    }

    public UserOrganizations organizationAllTags(Set<Integer> organizationAllTags) {
        this.organizationAllTags = organizationAllTags;
        return this;
    }

    public void setOrganization(Set<Integer> organization) {
        this.organization = organization;
    }

    public void setOrganizationAllTags(Set<Integer> organizationAllTags) {
        this.organizationAllTags = organizationAllTags;
    }

    @Override
    public String toString() {
        return "class UserOrganizations {\n" +
                "    organization: " + toIndentedString(this.organization) + "\n" +
                "    organizationAllTags: " + toIndentedString(this.organizationAllTags) + "\n" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.organization);
        dest.writeValue(this.organizationAllTags);
    }
}
