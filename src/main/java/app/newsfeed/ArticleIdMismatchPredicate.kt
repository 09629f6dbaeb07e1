/*
 * Matches every article whose id differs from the held article's id.
 */
package app.newsfeed

import news.molo.android.core.model.Article

class ArticleIdMismatchPredicate(
    private val article: Article,
) : suspend (Article) -> Boolean {
    override suspend fun invoke(value: Article): Boolean = value.id != article.id
}
