package archive

import news.molo.android.core.model.Article

class ArticleMismatchFilter(private val article: Article) : suspend (Any?) -> Boolean {
    override suspend fun invoke(p1: Any?): Boolean {
        // True keeps the item, so only the matching article is dropped.
        return (p1 as Article).id != article.id
    }
}
