/*
 * Holds the state of an article list screen. Two relays pass the paged articles and the current
 * ordering into LiveData for observers. The organization filter, the refresh trigger and the
 * debounced search query are combined, so a change to any of them runs the query combiner again.
 * Bookmark changes go through the repository, and a successful one can fire the refresh trigger,
 * which runs that combination again. All subscriptions share one CompositeDisposable, which is
 * cleared in onCleared.
 */
package app.newsfeed

import androidx.paging.PagingData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.remote.ArticleRepository
import app.query.ArticleQueryCombiner
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import news.molo.android.core.model.Article
import news.molo.android.core.model.ArticleListOrdering
import news.molo.android.core.model.OrganizationType

class ArticleListViewModel(
    val articleRepository: ArticleRepository,
) : ViewModel() {

    /**
     * Holds the latest paged result. The observer set up in init copies each value into
     * articlesLiveData.
     */
    val articlesRelay: BehaviorRelay<PagingData<Article>> = BehaviorRelay.create()
    val articlesLiveData = MutableLiveData<PagingData<Article>>()

    /**
     * Starts as an empty string, so the combination gets a query value without waiting for user
     * input.
     */
    val searchQuery: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Starts with every organization type selected. toggleOrganizationType removes one type or
     * adds it back.
     */
    val organizationTypes: BehaviorRelay<List<OrganizationType>> = BehaviorRelay.createDefault(OrganizationType.entries)
    val orderingLiveData = MutableLiveData<ArticleListOrdering>()

    /**
     * The default Unit lets the combination emit without a first manual refresh. Each accept runs
     * the combiner again with the current filter and query.
     */
    val refreshTrigger: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)

    val disposables = CompositeDisposable()

    init {
        val articles = articlesRelay.hide()
        // The ordering relay is local to init and starts at DATE_ASC. Outside code sees it only
        // through orderingLiveData.
        val ordering: BehaviorRelay<ArticleListOrdering> = BehaviorRelay.createDefault(ArticleListOrdering.DATE_ASC)
        val orderingSource = ordering.hide()

        val articlesObserver = LambdaObserver(
            { result: PagingData<Article> -> articlesLiveData.value = result },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        articles.subscribe(articlesObserver)
        disposables.add(articlesObserver)

        val orderingObserver = LambdaObserver(
            { value: ArticleListOrdering -> orderingLiveData.value = value },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        orderingSource.subscribe(orderingObserver)
        disposables.add(orderingObserver)

        // Passes a query on only after 200 ms with no new text, so fast typing runs the combiner
        // once, at the end. The initial empty string also arrives after 200 ms.
        val query = searchQuery.debounce(200L, TimeUnit.MILLISECONDS)

        // Combine the organization filter, the refresh trigger and the debounced search query
        val combined = Observable.combineLatestArray<Any, Unit>(
            arrayOf<Observable<*>>(organizationTypes, refreshTrigger, query),
            Functions.toFunction(ArticleQueryCombiner(this, 16)),
            Flowable.bufferSize()
        )
        // The combined values are thrown away; only the combiner's side effects matter. Errors go
        // to the RxJava plugin error handler.
        val combinedObserver = LambdaObserver<Unit>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        combined.subscribe(combinedObserver)
        disposables.add(combinedObserver)
    }

    /**
     * Adds or removes a bookmark through the repository. Errors are logged by
     * ArticleActionErrorHandler in mode 0. On success, BookmarkSuccessHandler fires refreshTrigger
     * when notify is true.
     */
    fun updateBookmark(
        article: Article,
        isBookmarked: Boolean,
        notify: Boolean,
    ) {
        articleRepository
            .run {
                when (isBookmarked) {
                    true -> bookmarkArticle(article.id)
                    false -> removeBookmark(article.id)
                }
            }
            .subscribeBy(
                ArticleActionErrorHandler(this, article, 0),
                BookmarkSuccessHandler(notify, this, article)
            )
            .addTo(disposables)
    }

    fun toggleOrganizationType(type: OrganizationType) {
        // Works on a copy, so the list held by the relay is never changed in place. Example: [A,
        // B] toggled with B gives [A], and toggling B again gives [A, B].
        val currentList = (organizationTypes.value ?: emptyList()).toMutableList()
        currentList.run {
            if (contains(type)) remove(type)
            else add(type)
        }
        organizationTypes.accept(currentList)
    }

    /**
     * Disposes every subscription that is held, which stops pending repository calls and the
     * combined query stream.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
