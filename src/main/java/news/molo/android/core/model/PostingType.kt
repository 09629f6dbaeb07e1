/*
 * Tells apart the two kinds of posting, events and articles.
 */
package news.molo.android.core.model

enum class PostingType {
    EVENT, ARTICLE
}
