/*
 * Holds the form state as RxJava subjects and forwards each one to a LiveData that the dialog
 * observes. The subscriptions are made in init before the subjects are seeded from the "posting"
 * entry of the SavedStateHandle, so the seeded values reach the LiveData. postValue lets emissions
 * come from any thread and delivers them on the main thread, where several posts made before it
 * runs collapse to the last one. The subscriptions are disposed in onCleared.
 */
package app.article.edit

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.ArticleRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Optional
import news.molo.android.core.model.Area
import news.molo.android.core.model.Posting
import news.molo.android.core.model.Tag

class PostingFormViewModel(
    val articleRepository: ArticleRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null when the saved state has no "posting" entry, in which case the init block seeds
     * nothing.
     */
    val posting: Posting? = savedStateHandle["posting"]

    /**
     * A PublishSubject keeps no value, so only emissions after the subscription below reach
     * saveStateLiveData.
     */
    val saveStateSubject = PublishSubject.create<Any>()
    /**
     * hide() exposes only the Observable side, so subscribers cannot push values through it.
     */
    private val saveStateObservable: Observable<Any> = saveStateSubject.hide()
    val saveStateLiveData = MutableLiveData<Any>()

    /**
     * A BehaviorSubject keeps its latest list, which getSelectedTagIds reads directly and which it
     * replays to late subscribers.
     */
    val selectedTagsState = BehaviorSubject.create<List<Tag>>()
    private val selectedTagsObservable: Observable<List<Tag>> = selectedTagsState.hide()
    val selectedTagsLiveData = MutableLiveData<Any>()
    val areasLiveData = MutableLiveData<Any>()

    val selectedAreasState = BehaviorSubject.create<List<Area>>()
    private val areasObservable: Observable<List<Area>> = selectedAreasState.hide()
    val imageUrlLiveData = MutableLiveData<Any>()

    private val imageUrlState = BehaviorSubject.create<String>()
    private val imageUrlObservable: Observable<String> = imageUrlState.hide()
    val imageSourceLiveData = MutableLiveData<Any>()

    val imageSourceState = BehaviorSubject.create<Any>()
    private val imageSourceObservable: Observable<Any> = imageSourceState.hide()
    val contentLiveData = MutableLiveData<Any>()

    val imageUriState = BehaviorSubject.create<Optional<Uri>>()

    val subscriptions = CompositeDisposable()

    init {
        subscriptions.add(saveStateObservable.subscribe { saveStateLiveData.postValue(it) })
        subscriptions.add(areasObservable.subscribe { areasLiveData.postValue(it) })
        subscriptions.add(selectedTagsObservable.subscribe { selectedTagsLiveData.postValue(it) })
        subscriptions.add(imageSourceObservable.subscribe { imageSourceLiveData.postValue(it) })
        subscriptions.add(imageUrlObservable.subscribe { imageUrlLiveData.postValue(it) })

        if (posting != null) {
            // Only a non-null URL is pushed, because RxJava 3 subjects reject null items.
            posting.imageURL?.let(imageUrlState::onNext)
            imageSourceState.onNext(posting.imageSource)
            selectedAreasState.onNext(posting.areas)
            selectedTagsState.onNext(posting.selectedTags)
        }
    }

    /**
     * Returns an empty list until some tags are set; tags with ids 3 and 5 give [3, 5].
     */
    fun getSelectedTagIds() = selectedTagsState.value?.map { it.id } ?: emptyList()

    override fun onCleared() {
        // Disposes all subscriptions, so the subjects no longer post into the LiveData once the
        // view model is finished.
        subscriptions.clear()
    }
}
