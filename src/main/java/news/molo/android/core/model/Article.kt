/*
 * Converts the three network article shapes into one mutable Article, filling most missing fields
 * with defaults so callers rarely see nulls. Each secondary constructor takes an API object plus
 * the list type it was fetched for. List and detail results carry full metadata, while
 * bookmarked/archived results fill only a subset and leave the rest at defaults.
 */
package news.molo.android.core.model

import java.util.Date
import news.molo.api.network.model.ArticleBookmarkedArchived
import news.molo.api.network.model.ArticleList
import news.molo.api.network.model.ArticleRetrieve

/**
 * Every property has a default, so the secondary constructors set only what their source provides;
 * none of them sets orderId, so it stays 0 unless assigned later.
 */
data class Article(
    var id: Int = 0,
    var title: String = "",
    var abstr: String = "",
    var content: String = "",
    var date: Date = Date(),
    var address: String = "",
    var link: String = "",
    var isHot: Boolean = false,
    var archived: Boolean = false,
    var bookmarked: Boolean = false,
    var tags: List<Tag> = listOf(),
    var organization: Int = 0,
    var organizationName: String = "",
    var image: String = "",
    var type: ArticleListType = ArticleListType.NEWS_FEED,
    var imageSourceName: String = "",
    var organizationType: OrganizationType = OrganizationType.UNKNOWN,
    var orderId: Int = 0
) {
    /**
     * Builds from a list item: id and each tag entry must be non-null or !! throws. Abstract
     * newlines become <br> ("a\nb" to "a<br>b"), and a missing date becomes the current time.
     * organizationType is uppercased with null or empty mapped to UNKNOWN, and valueOf throws
     * IllegalArgumentException for any other unmatched name. content stays empty.
     */
    constructor(
        apiArticle: ArticleList,
        type: ArticleListType,
    ) : this(
        id = apiArticle.id!!,
        title = apiArticle.title,
        abstr = apiArticle.`abstract`?.replace("\n", "<br>") ?: "",
        date = apiArticle.date ?: Date(),
        address = apiArticle.address ?: "",
        link = apiArticle.link?.toString() ?: "",
        isHot = apiArticle.isHot ?: false,
        archived = apiArticle.archived ?: false,
        bookmarked = apiArticle.bookmarked ?: false,
        tags = apiArticle.tags?.map { Tag(it!!) } ?: listOf(),
        organization = apiArticle.organization ?: 0,
        organizationName = apiArticle.organizationName ?: "",
        image = apiArticle.imageUrl ?: "",
        type = type,
        imageSourceName = apiArticle.imageSource ?: "",
        organizationType =
        OrganizationType.valueOf(
            apiArticle.organizationType?.uppercase().orEmpty().ifEmpty { "UNKNOWN" }
        ),
    )

    /**
     * Same mapping as the list constructor, plus content, which only this detail source fills.
     */
    constructor(
        apiArticle: ArticleRetrieve,
        type: ArticleListType
    ) : this(
        id = apiArticle.id!!,
        title = apiArticle.title,
        abstr = apiArticle.`abstract`?.replace("\n", "<br>") ?: "",
        content = apiArticle.content ?: "",
        date = apiArticle.date ?: Date(),
        address = apiArticle.address ?: "",
        link = apiArticle.link?.toString() ?: "",
        isHot = apiArticle.isHot ?: false,
        archived = apiArticle.archived ?: false,
        bookmarked = apiArticle.bookmarked ?: false,
        tags = apiArticle.tags?.map { Tag(it!!) } ?: listOf(),
        organization = apiArticle.organization ?: 0,
        organizationName = apiArticle.organizationName ?: "",
        image = apiArticle.imageUrl ?: "",
        type = type,
        imageSourceName = apiArticle.imageSource ?: "",
        organizationType =
        OrganizationType.valueOf(
            apiArticle.organizationType?.uppercase().orEmpty().ifEmpty { "UNKNOWN" }
        ),
    )

    /**
     * Fills only id, title, abstract, date, flags and image; the abstract keeps raw newlines, tags
     * stay empty and organizationType stays UNKNOWN.
     */
    constructor(
        apiArticle: ArticleBookmarkedArchived,
        type: ArticleListType
    ) : this(
        id = apiArticle.id!!,
        title = apiArticle.title,
        abstr = apiArticle.`abstract` ?: "",
        date = apiArticle.date ?: Date(),
        archived = apiArticle.archived ?: false,
        bookmarked = apiArticle.bookmarked ?: false,
        tags = listOf(),
        image = apiArticle.imageUrl ?: "",
        type = type,
    )
}
