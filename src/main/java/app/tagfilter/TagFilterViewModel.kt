package app.tagfilter

import androidx.lifecycle.E_2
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
import news.molo.android.core.model.ContentCategory

class TagFilterViewModel(
    categoryRepository: TagRepository,
    articleRepository: ArticleRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val categoryRepository: TagRepository
    val preselectedTags: PreselectedTagsHolder
    val respectMaxAmount: Boolean
    val categoriesSubject = R4.b_2.m()
    val liveTags = E_2()
    val toggleSubject = R4.d_2()
    val selectionState = SingleLiveEvent(0)
    val tagsSubject = R4.b_2.m()
    val tagListState = SingleLiveEvent(0)

    init {
        this.categoryRepository = categoryRepository
        // Construction fails with IllegalArgumentException when contentCategory or preselectedTags
        // is missing; only respectMaxAmount has a fallback, false.
        val category = savedStateHandle.get<Any>("contentCategory") as ContentCategory?
            ?: throw IllegalArgumentException("contentCategory is required for TagFilterViewModel")
        val preselected = savedStateHandle.get<Any>("preselectedTags") as PreselectedTagsHolder?
            ?: throw IllegalArgumentException("preselectedTags is required for TagFilterViewModel")
        preselectedTags = preselected
        respectMaxAmount = savedStateHandle.get<Any>("respectMaxAmount") as Boolean? ?: false
        val categoriesSource = G4.n_2(categoriesSubject, 1)
        val pendingRelay = R4.b_2.m()
        val pendingSource = G4.n_2(pendingRelay, 1)
        val pendingEvent = SingleLiveEvent(0)
        val toggleSource = G4.n_2(toggleSubject, 1)
        val tagsSource = G4.n_2(tagsSubject, 1)
        val disposables = B4.d_2(1)
        // Forward every subject to its UI holder; all subscriptions share one container
        val liveTagsObserver = D4.b_2(LiveDataObserver(liveTags, 28), C4.c_2.d, C4.c_2.b)
        categoriesSource.j(liveTagsObserver)
        disposables.a(liveTagsObserver)
        val pendingObserver = D4.b_2(ConsumerAdapter(pendingEvent, 9), C4.c_2.d, C4.c_2.b)
        pendingSource.j(pendingObserver)
        disposables.a(pendingObserver)
        val toggleObserver = D4.b_2(SingleEventAdapter(selectionState, 5), C4.c_2.d, C4.c_2.b)
        toggleSource.j(toggleObserver)
        disposables.a(toggleObserver)
        val tagsObserver = D4.b_2(ConsumerAdapter(tagListState, 10), C4.c_2.d, C4.c_2.b)
        tagsSource.j(tagsObserver)
        disposables.a(tagsObserver)
        // Load tags based on content category
        val apply = when (category) {
            is ContentCategory.Article -> {
                val title = category.title
                val content = category.content
                // An empty title or empty content is enough to skip generation and list every tag.
                // Otherwise the generated tags go through mapper kind 1, which joins their ids
                // with the preselected ones and reloads the full list.
                if (title.length == 0 || content.length == 0) {
                    // Load all tags
                    categoryRepository.loadTags()
                        .i(OptionRange.toTags)
                        .i(TagSelectionMapper(this, 0))
                } else {
                    // Generate tags from content
                    articleRepository.aiApi.aIGenerateArticleTagsCreate(title, content)
                        .i(ApiModelMapper.TAG_LIST)
                        .f(TagSelectionMapper(this, 1))
                }
            }
            is ContentCategory.Event -> {
                // Event tags are requested in the language of the locale stored in preferences.
                val langCode = SharedPrefs.toLanguageCode(
                    SharedPrefs.readLocale(categoryRepository.context),
                )
                categoryRepository.tagsApi.tagsGetAllEventTags(langCode)
                    .i(ApiModelMapper.EVENT_TAGS)
                    .i(OptionRange.toEventTags)
                    .i(TagListMapper(this, 5))
            }
        }
        val itemsLiveData = RxExtensions.transformWith(apply, OptionYear(0))
        // Whichever branch ran, its result is pushed into categoriesSubject, which the
        // subscription above forwards to liveTags.
        val handler = D4.b_2(
            CallbackAdapter(
                categoriesSubject,
                9,
            ),
            C4.c_2.d,
            C4.c_2.b,
        )
        itemsLiveData.j(handler)
        // This handler goes into the same container as the forwarding subscriptions, so all of
        // them are held together.
        disposables.a(handler)
    }
}
