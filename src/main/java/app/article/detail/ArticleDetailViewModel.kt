package app.article.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.w_2
import app.adapter2.MultiRoleAdapter
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import app.coroutine.sync.ArticleSimilarResult
import app.coroutine.sync.ProducerFlow
import app.coroutine.sync.SuspendingBlock
import app.data.remote.ApiModelMapper
import app.data.remote.ApiSupplier
import app.data.remote.ArticleRepository
import app.flow.FlowBuffers
import app.platform.FlowToObservable
import app.rx.BehaviorRelay
import app.rx.CompositeDisposable
import app.rx.DefaultCallbacks
import app.rx.DispatcherHolder
import app.rx.ErrorHandlingObserver
import app.rx.RxSchedulers
import app.rx.operators.DistinctUntilChangedObservable
import app.rx.operators.WrappedObservable
import app.ui.observers.LiveDataAdapter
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

    val readStatusSubject: BehaviorRelay<Boolean> =
        BehaviorRelay.create()
    val readStatusLiveData = MutableLiveData<Boolean>()

    // Holds all subscriptions of this view model
    val disposables = CompositeDisposable(1)

    init {
        // Every relay is read through DistinctUntilChangedObservable before it is forwarded to its
        // LiveData.
        val articleObservable = DistinctUntilChangedObservable(articleSubject, 1)
        val bookmarkObservable = DistinctUntilChangedObservable(bookmarkSubject, 1)
        val similarObservable = DistinctUntilChangedObservable(similarSubject, 1)
        val read = DistinctUntilChangedObservable(readSubject, 1)
        val readStatus = DistinctUntilChangedObservable(readStatusSubject, 1)
        val errorConsumer = DefaultCallbacks.errorConsumer
        val emptyAction = DefaultCallbacks.emptyAction

        // Each input stream is forwarded to its output
        val bookmarkObserver = ErrorHandlingObserver(LiveDataObserver(bookmarkLiveData, 20), errorConsumer, emptyAction)
        bookmarkObservable.subscribe(bookmarkObserver)
        disposables.add(bookmarkObserver)
        val similarObserver = ErrorHandlingObserver(LiveDataAdapter(similarArticles, 5), errorConsumer, emptyAction)
        similarObservable.subscribe(similarObserver)
        disposables.add(similarObserver)
        val articleObserver = ErrorHandlingObserver(LiveDataObserver(articleLiveData, 21), errorConsumer, emptyAction)
        articleObservable.subscribe(articleObserver)
        disposables.add(articleObserver)
        val readObserver = ErrorHandlingObserver(LiveDataAdapter(readArticles, 6), errorConsumer, emptyAction)
        read.subscribe(readObserver)
        disposables.add(readObserver)
        val readStatusObserver = ErrorHandlingObserver(LiveDataObserver(readStatusLiveData, 22), errorConsumer, emptyAction)
        readStatus.subscribe(readStatusObserver)
        disposables.add(readStatusObserver)

        // Similar articles are loaded once, when the view model is built. A result reaches
        // bookmarkLiveData through SimilarArticlesCallback and bookmarkSubject. A failure is only
        // logged.
        val similarArticlesFlow = FlowBuffers.buffer(
            ProducerFlow(SuspendingBlock(ApiSupplier(articleId, 1, articleRepository), null), null, w_2()).flow,
            -1
        )
        val similarArticlesObservable = FlowToObservable(8, EmptyCoroutineContext, similarArticlesFlow)
        disposables.add(
            DispatcherHolder.subscribeTo(
                WrappedObservable(similarArticlesObservable, 0),
                SimilarArticlesCallback(this, 0),
                SimilarArticlesCallback(this, 1)
            )
        )

        // Read articles for articleId are also fetched at construction and mapped before being
        // handed to MultiRoleAdapter.
        val articlesReadObservable = RxSchedulers.compose(
            articleRepository.articlesApi.articlesRead(articleId).map(ApiModelMapper.SIMILAR_ARTICLES),
            ClassifiedCallback(25)
        )
        val articlesReadObserver = ErrorHandlingObserver(MultiRoleAdapter(this, 20), errorConsumer, emptyAction)
        articlesReadObservable.subscribe(articlesReadObserver)
        disposables.add(articlesReadObserver)
    }
}
