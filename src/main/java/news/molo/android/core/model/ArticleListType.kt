/*
 * Tags an Article with the kind of list it was loaded for.
 */
package news.molo.android.core.model

enum class ArticleListType {
    NEWS_FEED,
    SIMILAR_ARTICLES
}
