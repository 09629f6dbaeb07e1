/*
 * Sort orders for article lists, each paired with its query-string value.
 */
package news.molo.android.core.model

enum class ArticleListOrdering(val queryStringName: String) {
    DATE_ASC("date"),
    DATE_DESC("-date")
}
