package app.article.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.PagingConfig as w_2
import app.adapter.MultiRoleAdapter
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import app.coroutine.sync.ArticleSimilarResult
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
import helpers.ObservableHelper as RxSchedulers
import app.ui.observers.LiveDataObserver
import kotlin.coroutines.EmptyCoroutineContext
import news.molo.android.core.model.Article

/**
 * Relays take the inputs and LiveData fields expose the outputs. All wiring and both network loads
 * start in init.
 */
class ArticleDetailViewModel constructor(
    val articleRepository: ArticleRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "articleId" falls back to 0, and both loads in init then request article 0.
     */
    val articleId = savedStateHandle.get<Int>("articleId") ?: 0

    // Input parameter for current article
    val articleSubject: BehaviorRelay<Article> = BehaviorRelay.create()

    // Output data parameter for current article
    val articleLiveData = MutableLiveData<Article>()

    // Input for the similar articles
    val bookmarkSubject: BehaviorRelay<ArticleSimilarResult> =
        BehaviorRelay.create()

    // Output for the similar articles
    val bookmarkLiveData = MutableLiveData<ArticleSimilarResult>()

    // Signals a completed bookmark change
    val similarSubject: BehaviorRelay<Unit> = BehaviorRelay.create()
    /**
     * Receives a value each time a bookmark change succeeds, forwarded from similarSubject.
     */
    val similarArticles
            : SingleLiveEvent<Unit> =
        SingleLiveEvent(0)


    val readSubject: BehaviorRelay<Article> =
        BehaviorRelay.create()

    val readArticles = SingleLiveEvent<Article>(0)

    val readStatusSubject: BehaviorRelay<state.ViewEvent<*>> =
        BehaviorRelay.create()
    val readStatusLiveData = MutableLiveData<state.ViewEvent<*>>()

    // The article loaded for articleId; its data is handed on to articleSubject
    val viewEvent: BehaviorRelay<state.ViewEvent<*>> = BehaviorRelay.create()

    // Holds all subscriptions of this view model
    val disposables = CompositeDisposable()

    init {
        // Every relay is read through DistinctUntilChangedObservable before it is forwarded to its
        // LiveData.
        val articleObservable = articleSubject.hide()
        val bookmarkObservable = bookmarkSubject.hide()
        val similarObservable = similarSubject.hide()
        val read = readSubject.hide()
        val readStatus = readStatusSubject.hide()
        val errorConsumer = Functions.ON_ERROR_MISSING
        val emptyAction = Functions.EMPTY_ACTION

        // Each input stream is forwarded to its output
        val bookmarkObserver = LambdaObserver(bookmarkLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        bookmarkObservable.subscribe(bookmarkObserver)
        disposables.add(bookmarkObserver)
        val similarObserver = LambdaObserver(similarArticles::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        similarObservable.subscribe(similarObserver)
        disposables.add(similarObserver)
        val articleObserver = LambdaObserver(articleLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        disposables.add(viewEvent.hide().subscribe { event -> (event.dataOrNull() as? Article)?.let(articleSubject::accept) })
        articleObservable.subscribe(articleObserver)
        disposables.add(articleObserver)
        val readObserver = LambdaObserver(readArticles::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        read.subscribe(readObserver)
        disposables.add(readObserver)
        val readStatusObserver = LambdaObserver(readStatusLiveData::setValue, errorConsumer, emptyAction, Functions.emptyConsumer())
        readStatus.subscribe(readStatusObserver)
        disposables.add(readStatusObserver)

        // Similar articles are loaded once, when the view model is built. A result reaches
        // bookmarkLiveData through SimilarArticlesCallback and bookmarkSubject. A failure is only
        // logged.
        val similarArticlesFlow = Pager(w_2(10)) {
            @Suppress("UNCHECKED_CAST")
            ApiSupplier(articleId, 1, articleRepository)() as PagingSource<Int, Article>
        }
        val similarArticlesObservable = similarArticlesFlow.flowable
        disposables.add(
            similarArticlesObservable.subscribeBy(
                SimilarArticlesCallback(this, 0),
                onNext = SimilarArticlesCallback(this, 1)
            )
        )

        // Read articles for articleId are also fetched at construction and mapped before being
        // handed to MultiRoleAdapter.
        val articlesReadObservable = RxSchedulers.compose(
            articleRepository.articlesApi.articlesRead(articleId).map(ApiModelMapper.SIMILAR_ARTICLES),
            ClassifiedCallback(25)
        )
        val articlesReadObserver = LambdaObserver(MultiRoleAdapter(this, 20), errorConsumer, emptyAction, Functions.emptyConsumer())
        articlesReadObservable.subscribe(articlesReadObserver)
        disposables.add(articlesReadObserver)
    }
}
