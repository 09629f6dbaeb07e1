package app.coroutine.sync

import androidx.paging.PagingData
import news.molo.android.core.model.Article

/** A page stream snapshot of articles (feed, similar articles), as the adapters take it. */
typealias ArticleSimilarResult = PagingData<Article>
