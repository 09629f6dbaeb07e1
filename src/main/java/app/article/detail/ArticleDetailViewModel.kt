/*
 * Holds the article detail screen's state as pairs of Rx relays and LiveData. Callers push values
 * into a relay, and init forwards each relay's values to its LiveData for the UI. init also starts
 * two requests keyed by articleId, a paged similar-articles stream and an articles-read call, and
 * collects every subscription in disposables. Forwarding calls LiveData.setValue on whatever
 * thread calls accept, so values must be pushed from the main thread.
 */
package app.article.detail

import androidx.paging.PagingData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.PagingConfig
import app.adapter.MultiRoleAdapter
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import androidx.paging.Pager
import androidx.paging.PagingSource
import app.data.remote.ApiModelMapper
import app.data.remote.ApiSupplier
import app.data.remote.ArticleRepository
import androidx.paging.rxjava3.flowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import helpers.ObservableHelper
import app.ui.observers.LiveDataObserver
import kotlin.coroutines.EmptyCoroutineContext
import news.molo.android.core.model.Article

class ArticleDetailViewModel constructor(
    val articleRepository: ArticleRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing key yields 0, and that 0 is still used as the id for both requests started in
     * init.
     */
    val articleId = savedStateHandle.get<Int>("articleId") ?: 0

    // Input parameter for current article
    val articleSubject: BehaviorRelay<Article> = BehaviorRelay.create()

    // Output data parameter for current article
    val articleLiveData = MutableLiveData<Article>()

    // Input for the similar articles
    val similarArticlesSubject: BehaviorRelay<PagingData<Article>> =
        BehaviorRelay.create()

    // Output for the similar articles
    val similarArticlesLiveData = MutableLiveData<PagingData<Article>>()

    // Signals a completed bookmark change
    val bookmarkChangedSubject: BehaviorRelay<Unit> = BehaviorRelay.create()
    /**
     * Receives a value each time a bookmark change succeeds, forwarded from bookmarkChangedSubject.
     */
    val bookmarkChanged
            : SingleLiveEvent<Unit> =
        SingleLiveEvent(0)


    val readSubject: BehaviorRelay<Article> =
        BehaviorRelay.create()

    val readArticles = SingleLiveEvent<Article>(0)

    val flagStatusSubject: BehaviorRelay<state.ViewEvent<*>> =
        BehaviorRelay.create()
    val flagStatusLiveData = MutableLiveData<state.ViewEvent<*>>()

    // The article loaded for articleId; its data is handed on to articleSubject
    val viewEvent: BehaviorRelay<state.ViewEvent<*>> = BehaviorRelay.create()

    // Holds all subscriptions of this view model
    val disposables = CompositeDisposable()

    init {
        // hide() exposes each relay only as an Observable, so subscribers cannot cast it back and
        // push values.
        val articleObservable = articleSubject.hide()
        val similarArticlesInput = similarArticlesSubject.hide()
        val bookmarkChangedObservable = bookmarkChangedSubject.hide()
        val read = readSubject.hide()
        val flagStatus = flagStatusSubject.hide()
        // Relays never signal errors. For the articles-read stream below, an error reaching this
        // handler goes to RxJavaPlugins.onError rather than being handled here.
        val errorConsumer = Functions.ON_ERROR_MISSING
        val emptyAction = Functions.EMPTY_ACTION

        // Each input stream is forwarded to its output
        val similarArticlesObserver = LambdaObserver(similarArticlesLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        similarArticlesInput.subscribe(similarArticlesObserver)
        // LambdaObserver is also a Disposable, so the subscribed object itself is what disposables
        // collects.
        disposables.add(similarArticlesObserver)
        val bookmarkChangedObserver = LambdaObserver(bookmarkChanged::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        bookmarkChangedObservable.subscribe(bookmarkChangedObserver)
        disposables.add(bookmarkChangedObserver)
        val articleObserver = LambdaObserver(articleLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        // Events whose data is null or not an Article are dropped. This subscription is made
        // before articleObserver subscribes below. An article accepted in between still reaches
        // articleLiveData, because BehaviorRelay replays its latest value to each new subscriber.
        disposables.add(viewEvent.hide().subscribe { event -> (event.dataOrNull() as? Article)?.let(articleSubject::accept) })
        articleObservable.subscribe(articleObserver)
        disposables.add(articleObserver)
        val readObserver = LambdaObserver(readArticles::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        read.subscribe(readObserver)
        disposables.add(readObserver)
        val flagStatusObserver = LambdaObserver(flagStatusLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        flagStatus.subscribe(flagStatusObserver)
        disposables.add(flagStatusObserver)

        // Similar articles are loaded once, when the view model is built. A result reaches
        // similarArticlesLiveData through SimilarArticlesCallback and similarArticlesSubject. A failure is only
        // logged.
        val similarArticlesFlow = Pager(PagingConfig(10)) {
            @Suppress("UNCHECKED_CAST")
            ApiSupplier(articleId, 1, articleRepository)() as PagingSource<Int, Article>
        }
        // The first positional argument is the error handler, kind 0, which logs the failure.
        // onNext, kind 1, forwards each PagingData to similarArticlesSubject.
        val similarArticlesObservable = similarArticlesFlow.flowable
        disposables.add(
            similarArticlesObservable.subscribeBy(
                SimilarArticlesCallback(this, 0),
                onNext = SimilarArticlesCallback(this, 1)
            )
        )

        // The articles-read response is mapped with SIMILAR_ARTICLES before composition. Each
        // resulting item is then passed to MultiRoleAdapter(this, 20) as the onNext consumer.
        val articlesReadObservable = ObservableHelper.compose(
            articleRepository.articlesApi.articlesRead(articleId).map(ApiModelMapper.SIMILAR_ARTICLES),
            ClassifiedCallback(25)
        )
        val articlesReadObserver = LambdaObserver(MultiRoleAdapter(this, 20), errorConsumer, emptyAction, Functions.emptyConsumer())
        articlesReadObservable.subscribe(articlesReadObserver)
        disposables.add(articlesReadObserver)
    }
}
