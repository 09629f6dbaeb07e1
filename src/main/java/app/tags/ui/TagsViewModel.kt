/*
 * Holds the tag screen state in BehaviorRelays and mirrors it into LiveData for the fragment. Each
 * tags emission first recomputes the all-selected flag, then updates tagsLiveData. Selected id
 * sets are debounced and posted through TagSelectionUpdater, and tags are loaded from the
 * repository at construction. Every subscription goes into one CompositeDisposable that onCleared
 * disposes.
 */
package app.tags.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import news.molo.android.core.model.Tag
import com.jakewharton.rxrelay3.BehaviorRelay
import app.data.remote.TagRepository
import java.util.concurrent.TimeUnit

public class TagsViewModel(
    val categoryRepository: TagRepository
) : ViewModel() {

    val tagsState = BehaviorRelay.create<List<Tag>>()
    val tagsLiveData = MutableLiveData<List<Tag>>()

    val allSelectedState = BehaviorRelay.create<Boolean>()
    val allSelectedLiveData = MutableLiveData<Boolean>()

    val selectedIdsState = BehaviorRelay.create<Set<Int>>()

    val disposables = CompositeDisposable()

    init {
        val tagsSource = tagsState.hide()
        val allSelectedSource = allSelectedState.hide()

        // LiveData.setValue must run on the main thread, so both relays have to be fed there.
        val allSelectedObserver = allSelectedSource.subscribe(allSelectedLiveData::setValue)
        disposables.add(allSelectedObserver)

        // doOnNext runs before the subscriber, so the all-selected flag is set before tagsLiveData
        // changes.
        val tagsObserver = tagsSource.doOnNext(TagSelectionUpdater(this)::updateAllSelected)
            .subscribe(tagsLiveData::setValue)
        disposables.add(tagsObserver)

        // Sends the selected tag ids once the selection has not changed for two seconds.
        disposables.add(
            selectedIdsState.debounce(2L, TimeUnit.SECONDS).flatMapSingle(TagSelectionUpdater(this)).subscribeBy(
                TagsViewModelCallback(this, 0),
                onNext = TagsViewModelCallback(this, 1)
            )
        )

        categoryRepository.loadTags().subscribeBy(
            TagsViewModelCallback(this, 2),
            onNext = TagsViewModelCallback(this, 3)
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
