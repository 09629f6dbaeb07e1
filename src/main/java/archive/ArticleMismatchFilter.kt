package archive

import news.molo.android.core.model.Article

class ArticleMismatchFilter(private val article: Article) : suspend (Any?) -> Boolean {
    override suspend fun invoke(p1: Any?): Boolean {
        val px = p1 as Article
        val id = px.id
        // True keeps the item, so only the matching article is dropped.
        return if (id != this@ArticleMismatchFilter.article.id) {
            true
        } else {
            false
        }
    }
}
