package app.newsfeed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutine.sync.ArticleSimilarResult
import app.data.remote.ArticleRepository
import app.query.ArticleQueryCombiner
import app.rx.CombineFunctionAdapter
import java.util.concurrent.TimeUnit
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListOrdering
import news.molo.android.core.model.OrganizationType

class ArticleListViewModel(
    val articleRepository: ArticleRepository,
) : ViewModel() {

    val articlesRelay: R4.b_2<ArticleSimilarResult> = R4.b_2.m()
    val articlesLiveData = MutableLiveData<ArticleSimilarResult>()

    val searchQuery: R4.b_2<String> = R4.b_2.n("")
    val organizationTypes: R4.b_2<List<OrganizationType>> = R4.b_2.n(OrganizationType.entries)
    val orderingLiveData = MutableLiveData<ArticleListOrdering>()

    val refreshTrigger: R4.b_2<Unit> = R4.b_2.n(Unit)

    val disposables = B4.d_2(1)

    init {
        val articles = G4.n_2(articlesRelay, 1)
        // Local to init and seeded with DATE_ASC, so orderingLiveData is fed only from this
        // source.
        val ordering: R4.b_2<ArticleListOrdering> = R4.b_2.n(ArticleListOrdering.DATE_ASC)
        val orderingSource = G4.n_2(ordering, 1)

        val articlesObserver = D4.b_2(
            { result: ArticleSimilarResult -> articlesLiveData.value = result },
            C4.c_2.d,
            C4.c_2.b
        )
        articles.j(articlesObserver)
        // Every subscription joins disposables so onCleared releases it together with the others.
        disposables.a(articlesObserver)

        val orderingObserver = D4.b_2(
            { value: ArticleListOrdering -> orderingLiveData.value = value },
            C4.c_2.d,
            C4.c_2.b
        )
        orderingSource.j(orderingObserver)
        disposables.a(orderingObserver)

        val query = G4.n_2(searchQuery.e(200L, TimeUnit.MILLISECONDS), 0)

        // Combine the organization filter, the refresh trigger and the debounced search query
        val combined = x4.d_2.c(
            arrayOf<x4.d_2<*>>(organizationTypes, refreshTrigger, query),
            CombineFunctionAdapter(ArticleQueryCombiner(this, 16), 1),
            x4.b_2.h
        )
        val combinedObserver = D4.b_2(C4.c_2.c, C4.c_2.d, C4.c_2.b)
        combined.j(combinedObserver)
        disposables.a(combinedObserver)
    }

    fun updateBookmark(
        article: Article,
        isBookmarked: Boolean,
        notify: Boolean,
    ) {
        // The bookmark subscription also joins disposables, so clearing the ViewModel releases it.
        y2.a_2.a(
            z2.b_2.g0(
                articleRepository
                    .run {
                        when (isBookmarked) {
                            true -> bookmarkArticle(article.id)
                            false -> removeBookmark(article.id)
                        }
                    },
                ArticleActionErrorHandler(this, article, 0),
                BookmarkSuccessHandler(notify, this, article)
            ),
            disposables
        )
    }

    fun toggleOrganizationType(type: OrganizationType) {
        // A null current value counts as empty. The list is copied before it is changed, so the
        // pushed list is a new list. For example, toggling A on [A, B] pushes [B], and toggling C
        // pushes [A, B, C]. Removing the last type pushes an empty list.
        val currentList = (organizationTypes.o() ?: emptyList()).toMutableList()
        currentList.run {
            if (contains(type)) remove(type)
            else add(type)
        }
        organizationTypes.d(currentList)
    }

    override fun onCleared() {
        disposables.b()
    }
}
