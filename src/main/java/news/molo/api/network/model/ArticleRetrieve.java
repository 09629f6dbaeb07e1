/*
 * Holds one article record whose fields Gson fills from the JSON keys named in the @SerializedName
 * constants, and which Android can pass between components as a Parcelable. The Parcel constructor
 * reads the fields in the same fixed order that writeToParcel writes them, so the two must stay in
 * step. CREATOR is the entry point the framework uses to reach that constructor. Only title,
 * abstract, area, address, link, isHot, imageSource, requestCount, source and content have
 * setters. The other fields are set by the many-argument constructor, by Gson or by the Parcel.
 * equals, hashCode, toString and the Parcel code all cover the same 21 fields.
 */
package news.molo.api.network.model;

import org.openapitools.jackson.nullable.JsonNullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ArticleRetrieve implements Parcelable {

    /**
     * Android looks this static field up by reflection when unparcelling. createFromParcel hands
     * the Parcel to the Parcel constructor, and newArray lets the framework build typed arrays of
     * this class.
     */
    public static final Creator<ArticleRetrieve> CREATOR = new Creator<ArticleRetrieve>() {
        @Override
        public ArticleRetrieve createFromParcel(Parcel in) {
            return new ArticleRetrieve(in);
        }

        @Override
        public ArticleRetrieve[] newArray(int size) {
            return new ArticleRetrieve[size];
        }
    };

    /**
     * Each SERIALIZED_NAME constant is the JSON key that Gson maps to the field below it. The
     * constants are public, so callers can use the same key string instead of repeating the
     * literal.
     */
    public static final String SERIALIZED_NAME_ID = "id";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ID)
    private Integer id;

    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_ABSTRACT = "abstract";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ABSTRACT)
    private String _abstract;

    public static final String SERIALIZED_NAME_DATE = "date";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_DATE)
    private Date date;

    public static final String SERIALIZED_NAME_IMAGE_URL = "image_url";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_IMAGE_URL)
    private String imageUrl;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * Starts as an empty LinkedHashSet, so a freshly built object holds an empty set rather than
     * null. The set drops repeated ids and keeps the order in which they were first added.
     */
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_AREA)
    private Set<Integer> area = new LinkedHashSet<>();

    public static final String SERIALIZED_NAME_ADDRESS = "address";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ADDRESS)
    private String address;

    public static final String SERIALIZED_NAME_LINK = "link";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_LINK)
    private URI link;

    public static final String SERIALIZED_NAME_IS_HOT = "is_hot";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_IS_HOT)
    private Boolean isHot;

    public static final String SERIALIZED_NAME_TAGS = "tags";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_TAGS)
    private List<ArticleTags> tags = new ArrayList<>();
    public static final String SERIALIZED_NAME_ORGANIZATION = "organization";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ORGANIZATION)
    private Integer organization;
    public static final String SERIALIZED_NAME_ORGANIZATION_TYPE = "organization_type";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ORGANIZATION_TYPE)
    private String organizationType;
    public static final String SERIALIZED_NAME_ORGANIZATION_NAME = "organization_name";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ORGANIZATION_NAME)
    private String organizationName;
    public static final String SERIALIZED_NAME_IMAGE_SOURCE = "image_source";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_IMAGE_SOURCE)
    private String imageSource;
    public static final String SERIALIZED_NAME_REQUEST_COUNT = "request_count";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_REQUEST_COUNT)
    private Integer requestCount;
    public static final String SERIALIZED_NAME_SOURCE = "source";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_SOURCE)
    private Integer source;

    public static final String SERIALIZED_NAME_CONTENT = "content";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_CONTENT)
    private String content;
    public static final String SERIALIZED_NAME_ARCHIVED = "archived";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_ARCHIVED)
    private Boolean archived;
    public static final String SERIALIZED_NAME_BOOKMARKED = "bookmarked";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_BOOKMARKED)
    private Boolean bookmarked;
    public static final String SERIALIZED_NAME_BOOKMARKED_COUNT = "bookmarked_count";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_BOOKMARKED_COUNT)
    private Integer bookmarkedCount;

    public static final String SERIALIZED_NAME_AREAS = "areas";
    @SerializedName(ArticleRetrieve.SERIALIZED_NAME_AREAS)
    private List<AreaIdName> areas = new ArrayList<>();

    public ArticleRetrieve() {
    }

    /**
     * Sets the fields that have no setter. area keeps its empty default, but tags or areas passed
     * as null stay null rather than falling back to empty lists. The lists are stored as given, so
     * later changes the caller makes to them show through here.
     */
    public ArticleRetrieve(
            final Integer id,
            final Date date,
            final String imageUrl,
            final List<ArticleTags> tags,
            final Integer organization,
            final String organizationType,
            final String organizationName,
            final Boolean archived,
            final Boolean bookmarked,
            final Integer bookmarkedCount,
            final List<AreaIdName> areas
    ) {
        // Runs the empty no-argument constructor; field initializers run either way, so this call
        // adds no state of its own.
        this();
        this.id = id;
        this.date = date;
        this.imageUrl = imageUrl;
        this.tags = tags;
        this.organization = organization;
        this.organizationType = organizationType;
        this.organizationName = organizationName;
        this.archived = archived;
        this.bookmarked = bookmarked;
        this.bookmarkedCount = bookmarkedCount;
        this.areas = areas;
    }

    /**
     * Reads the 21 values in exactly the order writeToParcel wrote them. Parcel values carry no
     * field names, so swapping two lines, or adding a field on only one side, shifts every later
     * value. The casts then throw ClassCastException or land values in the wrong field.
     */
    public ArticleRetrieve(final Parcel in) {
        // A null class loader is enough for Integer, String and Boolean, because Parcel stores
        // those as its own built-in types.
        id = (Integer) in.readValue(null);
        title = (String) in.readValue(null);
        _abstract = (String) in.readValue(null);
        // Date has no built-in Parcel type, so it travels as a Serializable and is rebuilt here.
        date = (Date) in.readValue(Date.class.getClassLoader());
        imageUrl = (String) in.readValue(null);
        //noinspection unchecked
        area = (Set<Integer>) in.readValue(null);
        address = (String) in.readValue(null);
        link = (URI) in.readValue(URI.class.getClassLoader());
        isHot = (Boolean) in.readValue(null);
        //noinspection unchecked
        tags = (List<ArticleTags>) in.readValue(ArticleTags.class.getClassLoader());
        organization = (Integer) in.readValue(null);
        organizationType = (String) in.readValue(null);
        organizationName = (String) in.readValue(null);
        imageSource = (String) in.readValue(null);
        requestCount = (Integer) in.readValue(null);
        source = (Integer) in.readValue(null);
        content = (String) in.readValue(null);
        archived = (Boolean) in.readValue(null);
        bookmarked = (Boolean) in.readValue(null);
        bookmarkedCount = (Integer) in.readValue(null);
        //noinspection unchecked
        areas = (List<AreaIdName>) in.readValue(AreaIdName.class.getClassLoader());
    }

    private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
        return a == b;
    }

    private static <T> int hashCodeNullable(JsonNullable<T> a) {
        return 1;
    }

    /**
     * Turns a field value into text for toString, printing "null" for null and moving every line
     * after the first four spaces right. For example, "class ArticleTags {\n    id: 7\n}" becomes
     * "class ArticleTags {\n        id: 7\n    }", so nested lines sit under their field.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent setters like this one return this so calls can be chained, for example new
     * ArticleRetrieve().title("A").address("B").
     */
    public ArticleRetrieve _abstract(String _abstract) {
        this._abstract = _abstract;
        return this;
    }

    /**
     * Recreates the set first if area was set to null, whether by area(null), setArea(null) or a
     * Parcel that held null. With the default LinkedHashSet, adding 3, 5, 3 leaves [3, 5]; a set
     * passed in through area() keeps its own type and rules.
     */
    public ArticleRetrieve addAreaItem(Integer areaItem) {
        if (this.area == null) {
            this.area = new LinkedHashSet<>();
        }
        this.area.add(areaItem);
        return this;
    }

    public ArticleRetrieve address(String address) {
        this.address = address;
        return this;
    }

    /**
     * Stores the caller's set itself, so later edits to it change this object, and addAreaItem
     * adds into that same set.
     */
    public ArticleRetrieve area(Set<Integer> area) {
        this.area = area;
        return this;
    }

    public ArticleRetrieve content(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returning 0 declares that the written values contain no file descriptors.
     */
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
        ArticleRetrieve articleRetrieve = (ArticleRetrieve) o;
        return Objects.equals(this.id, articleRetrieve.id) &&
                Objects.equals(this.title, articleRetrieve.title) &&
                Objects.equals(this._abstract, articleRetrieve._abstract) &&
                Objects.equals(this.date, articleRetrieve.date) &&
                Objects.equals(this.imageUrl, articleRetrieve.imageUrl) &&
                Objects.equals(this.area, articleRetrieve.area) &&
                Objects.equals(this.address, articleRetrieve.address) &&
                Objects.equals(this.link, articleRetrieve.link) &&
                Objects.equals(this.isHot, articleRetrieve.isHot) &&
                Objects.equals(this.tags, articleRetrieve.tags) &&
                Objects.equals(this.organization, articleRetrieve.organization) &&
                Objects.equals(this.organizationType, articleRetrieve.organizationType) &&
                Objects.equals(this.organizationName, articleRetrieve.organizationName) &&
                Objects.equals(this.imageSource, articleRetrieve.imageSource) &&
                Objects.equals(this.requestCount, articleRetrieve.requestCount) &&
                Objects.equals(this.source, articleRetrieve.source) &&
                Objects.equals(this.content, articleRetrieve.content) &&
                Objects.equals(this.archived, articleRetrieve.archived) &&
                Objects.equals(this.bookmarked, articleRetrieve.bookmarked) &&
                Objects.equals(this.bookmarkedCount, articleRetrieve.bookmarkedCount) &&
                Objects.equals(this.areas, articleRetrieve.areas);
    }

    public String getAbstract() {
        return _abstract;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getArchived() {
        return archived;
    }

    /**
     * Returns the stored set itself, so changes made through it alter this object and its hash
     * code.
     */
    public Set<Integer> getArea() {
        return area;
    }

    public List<AreaIdName> getAreas() {
        return areas;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public Integer getBookmarkedCount() {
        return bookmarkedCount;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public String getImageSource() {
        return imageSource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsHot() {
        return isHot;
    }

    /**
     * Marked nullable: link stays null until set, and a null link survives a Parcel round trip as
     * null.
     */
    @javax.annotation.Nullable
    public URI getLink() {
        return link;
    }

    public Integer getOrganization() {
        return organization;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public Integer getRequestCount() {
        return requestCount;
    }

    public Integer getSource() {
        return source;
    }

    public List<ArticleTags> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Hashes the same 21 fields that equals compares, so equal objects give equal hashes. Changing
     * a mutable field such as area or tags changes the hash, so an instance used as a HashSet
     * element or HashMap key should not be changed while stored.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, title, _abstract, date, imageUrl, area, address, link, isHot, tags, organization, organizationType, organizationName, imageSource, requestCount, source, content, archived, bookmarked, bookmarkedCount, areas);
    }

    public ArticleRetrieve imageSource(String imageSource) {
        this.imageSource = imageSource;
        return this;
    }

    public ArticleRetrieve isHot(Boolean isHot) {
        this.isHot = isHot;
        return this;
    }

    public ArticleRetrieve link(URI link) {
        this.link = link;
        return this;
    }

    public ArticleRetrieve requestCount(Integer requestCount) {
        this.requestCount = requestCount;
        return this;
    }

    public void setAbstract(String _abstract) {
        this._abstract = _abstract;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(Set<Integer> area) {
        this.area = area;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setIsHot(Boolean isHot) {
        this.isHot = isHot;
    }

    public void setLink(URI link) {
        this.link = link;
    }

    public void setRequestCount(Integer requestCount) {
        this.requestCount = requestCount;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArticleRetrieve source(Integer source) {
        this.source = source;
        return this;
    }

    public ArticleRetrieve title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Builds a multi-line dump with one "name: value" line per field, passing each value through
     * toIndentedString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ArticleRetrieve {\n");
        sb.append("    id: ").append(this.toIndentedString(this.id)).append("\n");
        sb.append("    title: ").append(this.toIndentedString(this.title)).append("\n");
        sb.append("    _abstract: ").append(this.toIndentedString(this._abstract)).append("\n");
        sb.append("    date: ").append(this.toIndentedString(this.date)).append("\n");
        sb.append("    imageUrl: ").append(this.toIndentedString(this.imageUrl)).append("\n");
        sb.append("    area: ").append(this.toIndentedString(this.area)).append("\n");
        sb.append("    address: ").append(this.toIndentedString(this.address)).append("\n");
        sb.append("    link: ").append(this.toIndentedString(this.link)).append("\n");
        sb.append("    isHot: ").append(this.toIndentedString(this.isHot)).append("\n");
        sb.append("    tags: ").append(this.toIndentedString(this.tags)).append("\n");
        sb.append("    organization: ").append(this.toIndentedString(this.organization)).append("\n");
        sb.append("    organizationType: ").append(this.toIndentedString(this.organizationType)).append("\n");
        sb.append("    organizationName: ").append(this.toIndentedString(this.organizationName)).append("\n");
        sb.append("    imageSource: ").append(this.toIndentedString(this.imageSource)).append("\n");
        sb.append("    requestCount: ").append(this.toIndentedString(this.requestCount)).append("\n");
        sb.append("    source: ").append(this.toIndentedString(this.source)).append("\n");
        sb.append("    content: ").append(this.toIndentedString(this.content)).append("\n");
        sb.append("    archived: ").append(this.toIndentedString(this.archived)).append("\n");
        sb.append("    bookmarked: ").append(this.toIndentedString(this.bookmarked)).append("\n");
        sb.append("    bookmarkedCount: ").append(this.toIndentedString(this.bookmarkedCount)).append("\n");
        sb.append("    areas: ").append(this.toIndentedString(this.areas)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * flags is not used. writeValue stores a type tag before each value, which is what lets the
     * Parcel constructor read everything back through readValue, nulls included. The write order
     * here is the contract with that constructor.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(_abstract);
        dest.writeValue(date);
        dest.writeValue(imageUrl);
        dest.writeValue(area);
        dest.writeValue(address);
        dest.writeValue(link);
        dest.writeValue(isHot);
        dest.writeValue(tags);
        dest.writeValue(organization);
        dest.writeValue(organizationType);
        dest.writeValue(organizationName);
        dest.writeValue(imageSource);
        dest.writeValue(requestCount);
        dest.writeValue(source);
        dest.writeValue(content);
        dest.writeValue(archived);
        dest.writeValue(bookmarked);
        dest.writeValue(bookmarkedCount);
        dest.writeValue(areas);
    }
}
