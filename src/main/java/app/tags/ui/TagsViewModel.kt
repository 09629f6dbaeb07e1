package app.tags.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.map.callbacks.DisposableExtensions
import app.receiver.ValueSetter
import dispatch.DispatcherHolder
import disposal.CompositeDisposable
import guards.BrowserUtils
import helpers.RxSchedulers
import news.molo.android.core.model.Tag
import observers.ErrorHandlingObserver
import plugins.ErrorMonitor
import relay.BehaviorRelay
import app.data.remote.TagRepository
import streams.RelayObservable
import streams.TaskObserver
import java.util.concurrent.TimeUnit

/**
 * Relays hold the state, and the LiveData copies hand it to the fragment.
 */
public class TagsViewModel(
    val categoryRepository: TagRepository
) : ViewModel() {

    val tagsState = BehaviorRelay.create<List<Tag>>()
    val tagsLiveData = MutableLiveData<List<Tag>>()

    val allSelectedState = BehaviorRelay.create<Boolean>()
    val allSelectedLiveData = MutableLiveData<Boolean>()

    /**
     * This has no initial value, so readers treat null as an empty set.
     */
    val selectedIdsState = BehaviorRelay.create<Set<Int>>()

    val disposables = CompositeDisposable(1)

    init {
        val tagsSource = RelayObservable(tagsState, 1)
        val allSelectedSource = RelayObservable(allSelectedState, 1)

        val callback = ValueSetter(allSelectedLiveData, 17)
        val allSelectedObserver = ErrorHandlingObserver(callback, RxSchedulers.errorCallback, RxSchedulers.emptyAction)
        allSelectedSource.subscribe(allSelectedObserver)
        // Each observer joins disposables so onCleared stops it.
        disposables.add(allSelectedObserver)

        val setter2 = ValueSetter(tagsLiveData, 18)
        val tagsObserver = ErrorHandlingObserver(setter2, RxSchedulers.errorCallback, RxSchedulers.emptyAction)
        // Only a NullPointerException may leave the subscription; anything else is reported and wrapped.
        try {
            // Tag lists go through TagSelectionUpdater before reaching tagsLiveData.
            tagsSource.subscribe(TaskObserver(tagsObserver, TagSelectionUpdater(this)))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            BrowserUtils.throwIfFatal(e)
            ErrorMonitor.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        disposables.add(tagsObserver)

        // Sends the selected tag ids once the selection has not changed for two seconds.
        disposables.add(
            DispatcherHolder.subscribeBy(
                RelayObservable(selectedIdsState, 0).debounce(2L, TimeUnit.SECONDS).map(TagSelectionUpdater(this)),
                ViewModelCallback(this, 0),
                ViewModelCallback(this, 1)
            )
        )

        // Tags are loaded once, when the view model is created; later reloads come from location
        // changes in the fragment.
        DisposableExtensions.addTo(
            DispatcherHolder.subscribeBy(
                categoryRepository.loadTags(),
                ViewModelCallback(this, 2),
                ViewModelCallback(this, 3)
            ),
            disposables
        )
    }

    override fun onCleared() {
        // This also drops an upload that is still waiting on the debounce.
        disposables.dispose()
    }
}
