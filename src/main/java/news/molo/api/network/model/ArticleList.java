/*
 * Holds one article entry whose fields Gson maps from the JSON keys in the SERIALIZED_NAME
 * constants, and lets it cross Android component boundaries as a Parcelable. The ten values passed
 * to the multi-argument constructor (id, date, imageUrl, tags, organization and the organization,
 * archive and bookmark fields) have getters only. Title, abstract, area, address, link, isHot,
 * imageSource and requestCount also have setters and chainable methods. writeToParcel and the
 * Parcel constructor walk the same eighteen fields in the same order, so the two must always be
 * edited together.
 */
package news.molo.api.network.model;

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

import org.openapitools.jackson.nullable.JsonNullable;

public class ArticleList implements Parcelable {
  /**
   * Android looks up this static field by name to rebuild instances; createFromParcel hands the
   * Parcel to the Parcel constructor, which reads fields in write order.
   */
  public static final Parcelable.Creator<ArticleList> CREATOR = new Parcelable.Creator<ArticleList>() {
    @Override
    public ArticleList createFromParcel(Parcel in) {
      return new ArticleList(in);
    }

    @Override
    public ArticleList[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new ArticleList[size];
    }
  };
  /**
   * Each constant is the JSON key Gson binds to the field below it; the key "abstract" is bound to
   * _abstract because abstract is a Java keyword.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Integer id;
  public static final String SERIALIZED_NAME_TITLE = "title";
  @SerializedName(SERIALIZED_NAME_TITLE)
  private String title;
  public static final String SERIALIZED_NAME_ABSTRACT = "abstract";
  @SerializedName(SERIALIZED_NAME_ABSTRACT)
  private String _abstract;
  public static final String SERIALIZED_NAME_DATE = "date";
  @SerializedName(SERIALIZED_NAME_DATE)
  private Date date;
  public static final String SERIALIZED_NAME_IMAGE_URL = "image_url";
  @SerializedName(SERIALIZED_NAME_IMAGE_URL)
  private String imageUrl;
  public static final String SERIALIZED_NAME_AREA = "area";
  @SerializedName(SERIALIZED_NAME_AREA)
  private Set<Integer> area = new LinkedHashSet<>();
  public static final String SERIALIZED_NAME_ADDRESS = "address";
  @SerializedName(SERIALIZED_NAME_ADDRESS)
  private String address;
  public static final String SERIALIZED_NAME_LINK = "link";
  @SerializedName(SERIALIZED_NAME_LINK)
  private URI link;
  public static final String SERIALIZED_NAME_IS_HOT = "is_hot";
  @SerializedName(SERIALIZED_NAME_IS_HOT)
  private Boolean isHot;
  public static final String SERIALIZED_NAME_TAGS = "tags";
  @SerializedName(SERIALIZED_NAME_TAGS)
  private List<ArticleTags> tags = new ArrayList<>();
  public static final String SERIALIZED_NAME_ORGANIZATION = "organization";
  @SerializedName(SERIALIZED_NAME_ORGANIZATION)
  private Integer organization;
  public static final String SERIALIZED_NAME_ORGANIZATION_TYPE = "organization_type";
  @SerializedName(SERIALIZED_NAME_ORGANIZATION_TYPE)
  private String organizationType;
  public static final String SERIALIZED_NAME_ORGANIZATION_NAME = "organization_name";
  @SerializedName(SERIALIZED_NAME_ORGANIZATION_NAME)
  private String organizationName;
  public static final String SERIALIZED_NAME_IMAGE_SOURCE = "image_source";
  @SerializedName(SERIALIZED_NAME_IMAGE_SOURCE)
  private String imageSource;
  public static final String SERIALIZED_NAME_REQUEST_COUNT = "request_count";
  @SerializedName(SERIALIZED_NAME_REQUEST_COUNT)
  private Integer requestCount;
  public static final String SERIALIZED_NAME_ARCHIVED = "archived";
  @SerializedName(SERIALIZED_NAME_ARCHIVED)
  private Boolean archived;
  public static final String SERIALIZED_NAME_BOOKMARKED = "bookmarked";
  @SerializedName(SERIALIZED_NAME_BOOKMARKED)
  private Boolean bookmarked;
  public static final String SERIALIZED_NAME_BOOKMARKED_COUNT = "bookmarked_count";
  @SerializedName(SERIALIZED_NAME_BOOKMARKED_COUNT)
  private Integer bookmarkedCount;

  /**
   * Leaves area and tags as empty collections and every other field null.
   */
  public ArticleList() {
  }

  public ArticleList(
      Integer id,
      Date date,
      String imageUrl,
      List<ArticleTags> tags,
      Integer organization,
      String organizationType,
      String organizationName,
      Boolean archived,
      Boolean bookmarked,
      Integer bookmarkedCount
  ) {
    // Fields not among the arguments (title, abstract, area, address, link, isHot, imageSource,
    // requestCount) keep their initial values: empty collections or null.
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
  }

  public ArticleList(Parcel in) {
    // Every read must match the write at the same position in writeToParcel; swapping two fields
    // of different types makes the cast throw ClassCastException. A null loader is enough for
    // boxed numbers, booleans and strings.
    this.id = (Integer) in.readValue(null);
    this.title = (String) in.readValue(null);
    this._abstract = (String) in.readValue(null);
    // Date and URI are passed their own class loaders so readValue can rebuild those objects.
    this.date = (Date) in.readValue(Date.class.getClassLoader());
    this.imageUrl = (String) in.readValue(null);
    // Unchecked cast: it assumes the value written for area comes back as a Set of Integers, or
    // null if area was null when written.
    this.area = (Set<Integer>) in.readValue(null);
    this.address = (String) in.readValue(null);
    this.link = (URI) in.readValue(URI.class.getClassLoader());
    this.isHot = (Boolean) in.readValue(null);
    // ArticleTags' class loader is passed so readValue can rebuild the list's elements.
    this.tags = (List<ArticleTags>) in.readValue(ArticleTags.class.getClassLoader());
    this.organization = (Integer) in.readValue(null);
    this.organizationType = (String) in.readValue(null);
    this.organizationName = (String) in.readValue(null);
    this.imageSource = (String) in.readValue(null);
    this.requestCount = (Integer) in.readValue(null);
    this.archived = (Boolean) in.readValue(null);
    this.bookmarked = (Boolean) in.readValue(null);
    this.bookmarkedCount = (Integer) in.readValue(null);
  }

  private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
    return a == b;
  }

  private static <T> int hashCodeNullable(JsonNullable<T> a) {
    return 1;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents nested lines so multi-line values stay under their label, e.g. "a\nb" becomes "a\n
    // b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Get abstract
   * @return _abstract
   */
  public String getAbstract() {
    return _abstract;
  }

  public void setAbstract(String _abstract) {
    this._abstract = _abstract;
  }

  /**
   * Get address
   * @return address
   */
  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  /**
   * Get area
   * @return area
   */
  public Set<Integer> getArea() {
    // Returns the live set, not a copy; adding to it changes this object's equals and hashCode
    // results.
    return area;
  }

  public void setArea(Set<Integer> area) {
    this.area = area;
  }

  /**
   * Get archived
   * @return archived
   */
  public Boolean getArchived() {
    return archived;
  }

  /**
   * Get bookmarked
   * @return bookmarked
   */
  public Boolean getBookmarked() {
    return bookmarked;
  }

  /**
   * Get bookmarkedCount
   * @return bookmarkedCount
   */
  public Integer getBookmarkedCount() {
    return bookmarkedCount;
  }

  /**
   * Get date
   * @return date
   */
  public Date getDate() {
    return date;
  }

  /**
   * Get id
   * @return id
   */
  public Integer getId() {
    return id;
  }

  /**
   * Get imageSource
   * @return imageSource
   */
  public String getImageSource() {
    return imageSource;
  }

  public void setImageSource(String imageSource) {
    this.imageSource = imageSource;
  }

  /**
   * Get imageUrl
   * @return imageUrl
   */
  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Get isHot
   * @return isHot
   */
  public Boolean getIsHot() {
    return isHot;
  }

  public void setIsHot(Boolean isHot) {
    this.isHot = isHot;
  }

  /**
   * Get link
   * @return link
   */
  public URI getLink() {
    return link;
  }

  public void setLink(URI link) {
    this.link = link;
  }

  /**
   * Get organization
   * @return organization
   */
  public Integer getOrganization() {
    return organization;
  }

  /**
   * Get organizationName
   * @return organizationName
   */
  public String getOrganizationName() {
    return organizationName;
  }

  /**
   * Get organizationType
   * @return organizationType
   */
  public String getOrganizationType() {
    return organizationType;
  }

  /**
   * Get requestCount
   * @return requestCount
   */
  public Integer getRequestCount() {
    return requestCount;
  }

  public void setRequestCount(Integer requestCount) {
    this.requestCount = requestCount;
  }

  /**
   * Get tags
   * @return tags
   */
  public List<ArticleTags> getTags() {
    // Returns the live list, so changes made through it affect this object.
    return tags;
  }

  /**
   * Get title
   * @return title
   */
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals a plain ArticleList.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ArticleList articleList = (ArticleList) o;
    // Objects.equals counts two nulls as equal. Area is compared as a set, so order is ignored;
    // tags are compared as a list, so order matters.
    return Objects.equals(this.id, articleList.id) &&
        Objects.equals(this.title, articleList.title) &&
        Objects.equals(this._abstract, articleList._abstract) &&
        Objects.equals(this.date, articleList.date) &&
        Objects.equals(this.imageUrl, articleList.imageUrl) &&
        Objects.equals(this.area, articleList.area) &&
        Objects.equals(this.address, articleList.address) &&
        Objects.equals(this.link, articleList.link) &&
        Objects.equals(this.isHot, articleList.isHot) &&
        Objects.equals(this.tags, articleList.tags) &&
        Objects.equals(this.organization, articleList.organization) &&
        Objects.equals(this.organizationType, articleList.organizationType) &&
        Objects.equals(this.organizationName, articleList.organizationName) &&
        Objects.equals(this.imageSource, articleList.imageSource) &&
        Objects.equals(this.requestCount, articleList.requestCount) &&
        Objects.equals(this.archived, articleList.archived) &&
        Objects.equals(this.bookmarked, articleList.bookmarked) &&
        Objects.equals(this.bookmarkedCount, articleList.bookmarkedCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same eighteen fields equals compares, so equal objects hash alike; changing a
    // field after storing the object in a hash-based collection can make it unfindable there.
    return Objects.hash(id, title, _abstract, date, imageUrl, area, address, link, isHot, tags, organization, organizationType, organizationName, imageSource, requestCount, archived, bookmarked, bookmarkedCount);
  }

  @Override
  public String toString() {
    // Lists all eighteen fields one per line, each value passed through toIndentedString.
    return "class ArticleList {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    title: " + toIndentedString(title) + "\n" +
        "    _abstract: " + toIndentedString(_abstract) + "\n" +
        "    date: " + toIndentedString(date) + "\n" +
        "    imageUrl: " + toIndentedString(imageUrl) + "\n" +
        "    area: " + toIndentedString(area) + "\n" +
        "    address: " + toIndentedString(address) + "\n" +
        "    link: " + toIndentedString(link) + "\n" +
        "    isHot: " + toIndentedString(isHot) + "\n" +
        "    tags: " + toIndentedString(tags) + "\n" +
        "    organization: " + toIndentedString(organization) + "\n" +
        "    organizationType: " + toIndentedString(organizationType) + "\n" +
        "    organizationName: " + toIndentedString(organizationName) + "\n" +
        "    imageSource: " + toIndentedString(imageSource) + "\n" +
        "    requestCount: " + toIndentedString(requestCount) + "\n" +
        "    archived: " + toIndentedString(archived) + "\n" +
        "    bookmarked: " + toIndentedString(bookmarked) + "\n" +
        "    bookmarkedCount: " + toIndentedString(bookmarkedCount) + "\n" +
        "}";
  }

  /**
   * The chainable setters return this, e.g. new
   * ArticleList().title("t")._abstract("a").addAreaItem(3).
   */
  public ArticleList _abstract(String _abstract) {
    this._abstract = _abstract;
    return this;
  }

  /**
   * Builds a new set when area is null, as after area(null); adding a value already present leaves
   * the set unchanged.
   */
  public ArticleList addAreaItem(Integer areaItem) {
    if (this.area == null) {
      this.area = new LinkedHashSet<>();
    }
    this.area.add(areaItem);
    return this;
  }

  public ArticleList address(String address) {
    this.address = address;
    return this;
  }

  public ArticleList area(Set<Integer> area) {
    this.area = area;
    return this;
  }

  @Override
  public int describeContents() {
    // Zero tells the Parcelable framework that the written data holds no file descriptors.
    return 0;
  }

  public ArticleList imageSource(String imageSource) {
    this.imageSource = imageSource;
    return this;
  }

  public ArticleList isHot(Boolean isHot) {
    this.isHot = isHot;
    return this;
  }

  public ArticleList link(URI link) {
    this.link = link;
    return this;
  }

  public ArticleList requestCount(Integer requestCount) {
    this.requestCount = requestCount;
    return this;
  }

  public ArticleList title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeValue stores a type tag before each value, so null fields survive the round trip; keep
    // this order identical to the Parcel constructor.
    out.writeValue(id);
    out.writeValue(title);
    out.writeValue(_abstract);
    out.writeValue(date);
    out.writeValue(imageUrl);
    // The set and the tags list are written through writeValue's generic handling, and the
    // constructor casts them back on read.
    out.writeValue(area);
    out.writeValue(address);
    out.writeValue(link);
    out.writeValue(isHot);
    out.writeValue(tags);
    out.writeValue(organization);
    out.writeValue(organizationType);
    out.writeValue(organizationName);
    out.writeValue(imageSource);
    out.writeValue(requestCount);
    out.writeValue(archived);
    out.writeValue(bookmarked);
    out.writeValue(bookmarkedCount);
  }

}
