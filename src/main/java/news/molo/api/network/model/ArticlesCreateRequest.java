/*
 * Holds the fields for creating an article (title, abstract, content, link, area ids, tag ids and
 * date), mapped to JSON keys by Gson through @SerializedName and passable between Android
 * components as a Parcelable. Every field has both a fluent setter that returns this and a plain
 * setter, so an instance can be built in one chained expression. The Parcel constructor and
 * writeToParcel handle the seven fields in one fixed order that both must keep. area and
 * articleTags hold plain Integer ids rather than nested objects.
 */
package news.molo.api.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ArticlesCreateRequest implements Parcelable {

    public static final Creator<ArticlesCreateRequest> CREATOR = new Creator<ArticlesCreateRequest>() {
        @Override
        public ArticlesCreateRequest createFromParcel(Parcel in) {
            return new ArticlesCreateRequest(in);
        }

        @Override
        public ArticlesCreateRequest[] newArray(int size) {
            return new ArticlesCreateRequest[size];
        }
    };

    public static final String SERIALIZED_NAME_TITLE = "title";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_TITLE)
    private String title;

    public static final String SERIALIZED_NAME_ABSTRACT = "abstract";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_ABSTRACT)
    private String _abstract;

    public static final String SERIALIZED_NAME_CONTENT = "content";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_CONTENT)
    private String content;

    public static final String SERIALIZED_NAME_LINK = "link";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_LINK)
    private String link;

    public static final String SERIALIZED_NAME_AREA = "area";
    /**
     * Starts as an empty list rather than null. As a List, it keeps duplicates and insertion
     * order, so adding id 4 twice holds [4, 4].
     */
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_AREA)
    private List<Integer> area = new ArrayList<>();

    public static final String SERIALIZED_NAME_ARTICLE_TAGS = "article_tags";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_ARTICLE_TAGS)
    private List<Integer> articleTags = new ArrayList<>();

    public static final String SERIALIZED_NAME_DATE = "date";
    @SerializedName(ArticlesCreateRequest.SERIALIZED_NAME_DATE)
    private Date date;

    public ArticlesCreateRequest() {
    }

    /**
     * Strings and lists of Integer are built-in Parcel types, so a null loader works for them, and
     * Date comes back from its Serializable form. Values are read in the order written, which must
     * match writeToParcel field for field.
     */
    public ArticlesCreateRequest(Parcel in) {
        title = (String) in.readValue(null);
        _abstract = (String) in.readValue(null);
        content = (String) in.readValue(null);
        link = (String) in.readValue(null);
        //noinspection unchecked
        area = (List<Integer>) in.readValue(null);
        //noinspection unchecked
        articleTags = (List<Integer>) in.readValue(null);
        date = (Date) in.readValue(Date.class.getClassLoader());
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ArticlesCreateRequest _abstract(String _abstract) {
        this._abstract = _abstract;
        return this;
    }

    /**
     * Recreates the list if area was set to null, then appends. Duplicates are kept, so adding 2
     * and then 2 gives [2, 2].
     */
    public ArticlesCreateRequest addAreaItem(Integer areaItem) {
        if (this.area == null) {
            this.area = new ArrayList<>();
        }
        this.area.add(areaItem);
        return this;
    }

    /**
     * Handles a null list the same way addAreaItem does, then appends the tag id.
     */
    public ArticlesCreateRequest addArticleTagsItem(Integer articleTagsItem) {
        if (this.articleTags == null) {
            this.articleTags = new ArrayList<>();
        }
        this.articleTags.add(articleTagsItem);
        return this;
    }

    /**
     * Stores the caller's list as is, so later changes to it are seen here, and addAreaItem
     * appends into it. That append throws UnsupportedOperationException if the list passed in is
     * unmodifiable, such as one from Collections.emptyList().
     */
    public ArticlesCreateRequest area(List<Integer> area) {
        this.area = area;
        return this;
    }

    public ArticlesCreateRequest articleTags(List<Integer> articleTags) {
        this.articleTags = articleTags;
        return this;
    }

    public ArticlesCreateRequest content(String content) {
        this.content = content;
        return this;
    }

    public ArticlesCreateRequest date(Date date) {
        this.date = date;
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
        ArticlesCreateRequest articlesCreateRequest = (ArticlesCreateRequest) o;
        return Objects.equals(this.title, articlesCreateRequest.title) &&
                Objects.equals(this._abstract, articlesCreateRequest._abstract) &&
                Objects.equals(this.content, articlesCreateRequest.content) &&
                Objects.equals(this.link, articlesCreateRequest.link) &&
                Objects.equals(this.area, articlesCreateRequest.area) &&
                Objects.equals(this.articleTags, articlesCreateRequest.articleTags) &&
                Objects.equals(this.date, articlesCreateRequest.date);
    }

    public String getAbstract() {
        return _abstract;
    }

    public List<Integer> getArea() {
        return area;
    }

    public List<Integer> getArticleTags() {
        return articleTags;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, _abstract, content, link, area, articleTags, date);
    }

    /**
     * link is a plain String here and is stored without any URI parsing or checking.
     */
    public ArticlesCreateRequest link(String link) {
        this.link = link;
        return this;
    }

    public void setAbstract(String _abstract) {
        this._abstract = _abstract;
    }

    public void setArea(List<Integer> area) {
        this.area = area;
    }

    public void setArticleTags(List<Integer> articleTags) {
        this.articleTags = articleTags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArticlesCreateRequest title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ArticlesCreateRequest {\n");
        sb.append("    title: ").append(this.toIndentedString(this.title)).append("\n");
        sb.append("    _abstract: ").append(this.toIndentedString(this._abstract)).append("\n");
        sb.append("    content: ").append(this.toIndentedString(this.content)).append("\n");
        sb.append("    link: ").append(this.toIndentedString(this.link)).append("\n");
        sb.append("    area: ").append(this.toIndentedString(this.area)).append("\n");
        sb.append("    articleTags: ").append(this.toIndentedString(this.articleTags)).append("\n");
        sb.append("    date: ").append(this.toIndentedString(this.date)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * flags is not used. Each writeValue stores a type tag with its value, so nulls and lists can
     * be read back by the Parcel constructor in this same order.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(title);
        dest.writeValue(_abstract);
        dest.writeValue(content);
        dest.writeValue(link);
        dest.writeValue(area);
        dest.writeValue(articleTags);
        dest.writeValue(date);
    }
}
