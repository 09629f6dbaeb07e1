/*
 * Keeps the event form's entered values in relays that replay their latest value. Each relay is
 * exposed as LiveData that subscribes only while the form's views observe it. When an event
 * arrives in the saved state under posting, its values seed the relays at construction. Area
 * lookups go through the location repository, keep the first area found, and hand success and
 * failure to ClosestAreaHandler. Their subscriptions live in disposables until the view model is
 * cleared.
 */
package app.eventform

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.data.remote.EventRepository
import app.data.remote.LocationRepository
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.core.model.Area
import news.molo.android.core.model.EventDateRange
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.Posting
import news.molo.android.core.model.Tag
import state.ViewEvent
import java.util.Optional

/** Event form (create or edit): holds the entered tags, location, area, dates and image. */
class EventFormViewModel(
    val eventRepository: EventRepository,
    val locationRepository: LocationRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The edited event, or null when a new one is created. */
    val posting: Posting? = savedStateHandle.get<Posting>("posting")

    /**
     * Has no initial value, so observers get nothing until tags are set, and tagIds reads it as
     * empty until then.
     */
    val tagsSubject = BehaviorRelay.create<List<Tag>>()
    val locationSubject = BehaviorRelay.create<EventLocationResult>()
    /** The event's area, found near its location; empty until then or after removing it. */
    val areaSubject = BehaviorRelay.createDefault<List<Area>>(emptyList())
    val occurrencesSubject = BehaviorRelay.createDefault<List<EventDateRange>>(emptyList())
    val imageUrlSubject = BehaviorRelay.create<String>()
    /** The picked image; an empty Optional when the pick was cancelled. */
    val imageUriSubject = BehaviorRelay.create<Optional<Uri>>()
    /** Outcome of a submission: loading, success or an error with its reason. */
    val submitState = BehaviorRelay.create<ViewEvent<Unit>>()
    /**
     * Holds the area lookups and is disposed in onCleared, which ends any lookup still running.
     */
    val disposables = CompositeDisposable()

    // The entered values for the form's views, while they are observed.
    val tagsLiveData = tagsSubject.toLiveData()
    val locationLiveData = locationSubject.toLiveData()
    val areaLiveData = areaSubject.toLiveData()
    val occurrencesLiveData = occurrencesSubject.toLiveData()
    val imageUrlLiveData = imageUrlSubject.toLiveData()
    val submitLiveData = submitState.toLiveData()

    init {
        // An edited event starts with its own tags, location, area and dates; its area is then
        // looked up around its location, as for a newly chosen one.
        posting?.let { event ->
            tagsSubject.accept(event.selectedTags)
            // Without coordinates no location is set, and the area lookup below does nothing. A
            // missing street, city or zip becomes an empty string.
            event.latLng?.let { locationSubject.accept(EventLocationResult(event.street.orEmpty(), event.city.orEmpty(), event.zip.orEmpty(), it, "")) }
            areaSubject.accept(event.areas)
            occurrencesSubject.accept(event.occurrence.map { EventDateRange(startDate = it.startDate, endDate = it.endDate) })
            showNearbyAreas()
        }
    }

    /**
     * Reads the relay's current value: tags with ids 3 and 7 give [3, 7], and no tags set yet
     * gives an empty list.
     */
    val tagIds: List<Int>
        get() = tagsSubject.value?.map { it.id } ?: emptyList()

    /** Looks up the areas around the coordinates and selects the first as the event's area. */
    fun loadClosestArea(latitude: String, longitude: String) {
        locationRepository.getAreas(null, longitude, latitude)
            .map(FirstAreaMapper)
            .subscribeBy(onError = ClosestAreaHandler(this, 0), onNext = ClosestAreaHandler(this, 1))
            .addTo(disposables)
    }

    /** Looks the event's area up again around the chosen location; does nothing before one is chosen. */
    fun showNearbyAreas() {
        locationSubject.value?.let { loadClosestArea(it.latLng.latitude.toString(), it.latLng.longitude.toString()) }
    }

    fun removeArea(area: Area) {
        // Removes the first element equal to area. If area is not in the list, the same content is
        // emitted again.
        areaSubject.accept(areaSubject.value.orEmpty() - area)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}

/**
 * The source's values as LiveData while it has active observers: set at once on the main thread,
 * posted to it from any other.
 */
private fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = object : LiveData<T>() {
    private var subscription: Disposable? = null

    override fun onActive() {
        // Subscribing anew on each activation makes the relay replay its latest value, so an
        // observer that returns sees the current state at once.
        subscription = subscribe { if (Looper.myLooper() == Looper.getMainLooper()) value = it else postValue(it) }
    }

    override fun onInactive() {
        // Stops delivery while no observer is active. For these relays, values accepted meanwhile
        // are missed except the latest, which the next activation replays.
        subscription?.dispose()
    }
}
