/*
 * Loads the tag list for one content category and hands it to the UI through relays that feed
 * LiveData and single-event holders. The saved state supplies the category, the preselected tags
 * and the max-amount flag. The category's kind picks the request: stored tags, tags generated from
 * an article's text, or event tags in the user's language. The result passes through error
 * handling into categoriesSubject, which feeds liveTags. Every subscription sits in one
 * CompositeDisposable that is disposed when the view model is cleared.
 */
package app.tagfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.callbacks.SingleLiveEvent
import app.data.remote.ApiModelMapper
import app.data.remote.ArticleRepository
import app.data.remote.TagRepository
import app.eventdetail.SingleEventAdapter
import app.preferences.SharedPrefs
import app.tags.TagListMapper
import app.ui.observers.CallbackAdapter
import app.ui.observers.ConsumerAdapter
import app.ui.observers.LiveDataObserver
import app.util.RxExtensions
import app.callbacks.ClassifiedCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import news.molo.android.core.model.ContentCategory

class TagFilterViewModel(
    categoryRepository: TagRepository,
    articleRepository: ArticleRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val categoryRepository: TagRepository
    val preselectedTags: PreselectedTagsHolder
    val respectMaxAmount: Boolean
    /**
     * A BehaviorRelay keeps the latest tag result and replays it to each new subscriber.
     */
    val categoriesSubject = BehaviorRelay.create<Any>()
    val liveTags = MutableLiveData<Any?>()
    val toggleSubject = PublishRelay.create<Any>()
    val selectionState = SingleLiveEvent<Any?>(0)
    val tagsSubject = BehaviorRelay.create<Any>()
    val tagListState = SingleLiveEvent<Any?>(0)

    init {
        this.categoryRepository = categoryRepository
        // A missing or wrongly typed "contentCategory" or "preselectedTags" entry makes
        // construction throw, while "respectMaxAmount" falls back to false.
        val category = savedStateHandle.get<Any>("contentCategory") as ContentCategory?
            ?: throw IllegalArgumentException("contentCategory is required for TagFilterViewModel")
        val preselected = savedStateHandle.get<Any>("preselectedTags") as PreselectedTagsHolder?
            ?: throw IllegalArgumentException("preselectedTags is required for TagFilterViewModel")
        preselectedTags = preselected
        respectMaxAmount = savedStateHandle.get<Any>("respectMaxAmount") as Boolean? ?: false
        // hide() exposes each relay only as an Observable, so these subscriptions cannot push
        // values back into it.
        val categoriesSource = categoriesSubject.hide()
        val pendingRelay = BehaviorRelay.create<Any>()
        val pendingSource = pendingRelay.hide()
        val pendingEvent = SingleLiveEvent<Any?>(0)
        val toggleSource = toggleSubject.hide()
        val tagsSource = tagsSubject.hide()
        val disposables = CompositeDisposable()
        // Disposed when the view model is cleared, which also ends a tag request still running.
        addCloseable { disposables.dispose() }
        // Forward every subject to its UI holder; all subscriptions share one container
        val liveTagsObserver = LambdaObserver(LiveDataObserver(liveTags, 28), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Every tag result that reaches categoriesSubject is copied into liveTags through this
        // subscription.
        categoriesSource.subscribe(liveTagsObserver)
        disposables.add(liveTagsObserver)
        val pendingObserver = LambdaObserver(ConsumerAdapter(pendingEvent, 9), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        pendingSource.subscribe(pendingObserver)
        disposables.add(pendingObserver)
        val toggleObserver = LambdaObserver(SingleEventAdapter(selectionState, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        toggleSource.subscribe(toggleObserver)
        disposables.add(toggleObserver)
        val tagsObserver = LambdaObserver(ConsumerAdapter(tagListState, 10), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        tagsSource.subscribe(tagsObserver)
        disposables.add(tagsObserver)
        // Load tags based on content category
        val tagsRequest = when (category) {
            is ContentCategory.Article -> {
                val title = category.title
                val content = category.content
                // An article with either text empty cannot feed tag generation, so the full list
                // is loaded and preselected tags are marked; otherwise generated tags are merged
                // with the preselected ones.
                if (title.length == 0 || content.length == 0) {
                    // Load all tags
                    categoryRepository.loadTags()
                        .map(TagSelectionMapper(this, 0))
                } else {
                    // Generate tags from content
                    articleRepository.aiApi.aIGenerateArticleTagsCreate(title, content)
                        .map(ApiModelMapper.TAG_LIST)
                        .flatMap(TagSelectionMapper(this, 1) as Function<Any, Observable<Any>>)
                }
            }
            is ContentCategory.Event -> {
                // The stored locale is converted to a language code so that event tags come back
                // in the user's language.
                val langCode = SharedPrefs.toLanguageCode(
                    SharedPrefs.readLocale(categoryRepository.context),
                )
                categoryRepository.tagsApi.tagsGetAllEventTags(langCode)
                    .map(ApiModelMapper.EVENT_TAGS)
                    .map(TagListMapper(this, 5))
            }
        }
        // The request is wrapped in RxExtensions.handleErrors with a ClassifiedCallback before
        // anything subscribes to it.
        val tagsResult = RxExtensions.handleErrors(tagsRequest, ClassifiedCallback(0))
        val categoriesObserver = LambdaObserver(
            CallbackAdapter(
                categoriesSubject,
                9,
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer(),
        )
        // Subscribing here in init starts the request as soon as the view model is built, and its
        // result flows into categoriesSubject.
        tagsResult.subscribe(categoriesObserver)
        disposables.add(categoriesObserver)
    }
}
