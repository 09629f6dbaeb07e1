package app.article.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig as w_2
import androidx.paging.PagingSource
import androidx.paging.rxjava3.flowable
import app.callbacks.ClassifiedCallback
import app.callbacks.SingleLiveEvent
import androidx.paging.PagingData
import app.data.remote.ApiModelMapper
import app.data.remote.ApiSupplier
import app.data.remote.ArticleRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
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
    val bookmarkSubject: BehaviorRelay<PagingData<Article>> =
        BehaviorRelay.create()

    // Output for the similar articles
    val bookmarkLiveData = MutableLiveData<PagingData<Article>>()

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
    val disposables = CompositeDisposable()

    init {
        // Every relay is read through hide() before it is forwarded to its LiveData.
        val articleObservable = articleSubject.hide()
        val bookmarkObservable = bookmarkSubject.hide()
        val similarObservable = similarSubject.hide()
        val read = readSubject.hide()
        val readStatus = readStatusSubject.hide()

        // Each input stream is forwarded to its output
        disposables.add(bookmarkObservable.subscribe(bookmarkLiveData::setValue))
        disposables.add(similarObservable.subscribe(similarArticles::setValue))
        disposables.add(articleObservable.subscribe(articleLiveData::setValue))
        disposables.add(read.subscribe(readArticles::setValue))
        disposables.add(readStatus.subscribe(readStatusLiveData::setValue))

        // Similar articles are loaded once, when the view model is built. A result reaches
        // bookmarkLiveData through SimilarArticlesCallback and bookmarkSubject. A failure is only
        // logged.
        @Suppress("UNCHECKED_CAST")
        val similarArticlesObservable = Pager(w_2(10)) {
            ApiSupplier(articleId, 1, articleRepository)() as PagingSource<Int, Article>
        }.flowable
        disposables.add(
            similarArticlesObservable.subscribeBy(
                SimilarArticlesCallback(this, 0),
                onNext = SimilarArticlesCallback(this, 1)
            )
        )

        // The article itself is also fetched at construction; a failure becomes LoadFailure,
        // which is dropped, so only the loaded article reaches articleSubject.
        val articlesReadObservable = articleRepository.articlesApi.articlesRead(articleId)
            .map(ApiModelMapper.SIMILAR_ARTICLES)
            .onErrorReturn { ClassifiedCallback(25)(it) as Any }
        disposables.add(articlesReadObservable.ofType(Article::class.java).subscribe(articleSubject))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
