/*
 * Converts a paginated event response (kind 0) or a paginated article response (any other kind)
 * into a plain list of Posting objects, one per result.
 */
package app.feed

import news.molo.android.core.model.Posting
import news.molo.api.network.model.PaginatedArticleRetrieve
import news.molo.api.network.model.PaginatedEventRetrieve
import io.reactivex.rxjava3.functions.Function

class PostingMapper(val kind: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any = when (kind) {
        0 -> {
            val paginated = t as PaginatedEventRetrieve
            paginated.results.map { Posting(it) }
        }

        else -> {
            val paginated = t as PaginatedArticleRetrieve
            paginated.results.map { Posting(it) }
        }
    }

    companion object {
        /**
         * These are exposed as static fields so that Java callers share the two instances.
         */
        @JvmField
        val EVENT_MAPPER = PostingMapper(0)

        @JvmField
        val ARTICLE_MAPPER = PostingMapper(1)
    }
}
