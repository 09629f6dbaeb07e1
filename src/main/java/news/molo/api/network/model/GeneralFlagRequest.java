/*
 * Carries one article id under the JSON key article_id. The Integer stays null until setArticleId
 * is called, so getArticleId may return null.
 */
package news.molo.api.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST general/flag-article/.
 */
public class GeneralFlagRequest {
    public static final String SERIALIZED_NAME_ARTICLE_ID = "article_id";
    @SerializedName(SERIALIZED_NAME_ARTICLE_ID)
    private Integer articleId;

    public GeneralFlagRequest() {
    }

    public Integer getArticleId() {
        return articleId;
    }

    public void setArticleId(Integer articleId) {
        this.articleId = articleId;
    }
}
