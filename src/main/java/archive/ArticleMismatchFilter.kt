/*
 * Predicate for PagingData.filter that keeps every article whose id differs from the given one.
 */
package archive

import news.molo.android.core.model.Article

class ArticleMismatchFilter(private val article: Article) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean {
        return (value as Article).id != article.id
    }
}
