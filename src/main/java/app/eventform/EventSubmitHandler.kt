package app.eventform

import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import androidx.core.view.isVisible
import app.prefs.SharedPrefs
import app.events.InvalidLink
import app.events.MissingFields
import app.events.Failed
import androidx.activity.result.ActivityResultCallback as ResultCallback
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.internal.observers.LambdaObserver as ErrorHandlingObserver
import io.reactivex.rxjava3.internal.functions.Functions as RxSchedulers
import io.reactivex.rxjava3.core.Observable as AsyncResult
import app.ui.observers.CallbackAdapter as SelectionOption
import app.tasks.PostEventAction
import java.lang.Integer.valueOf as areaIdValue
import app.util.mapResult
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as MenuItemClickListener
import com.bumptech.glide.Glide
import news.molo.android.R
import news.molo.android.core.model.EventCreationData
import news.molo.android.core.model.formatAddress
import news.molo.api.network.model.EventsCreateRequest
import news.molo.api.network.model.EventsCreateRequestOccurrencesInner
import news.molo.api.network.model.EventsUpdateRequest
import java.math.BigDecimal
import java.util.Optional

class EventSubmitHandler(
    private val fragment: PostingDialog,
) : MenuItemClickListener, ResultCallback<Uri?> {
    /**
     * A null pick is stored as Optional.empty, so the subject never holds null and a cancelled
     * pick replaces an earlier one.
     */
    override fun onActivityResult(uri: Uri?): Unit = fragment.run {
        viewModel.latLngSubject.accept(
            if (uri == null) Optional.empty() else Optional.of(uri)
        )
        if (uri != null) {
            Glide
                .with(fragment)
                .load(uri)
                .centerCrop()
                .placeholder(R.drawable.thumbnail_placeholder)
                .into(binding!!.photoView)
            binding!!.removePhotoButton.isVisible = true
            dateRangePicker.show(childFragmentManager, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else
            Log.d("PhotoPicker", "No media selected")
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.run {
            viewModel.run {
                val title = binding!!.titleEditText.text.toString()
                val content = binding!!.contentEditText.text.toString()
                val link = binding!!.imageUrlEditText.text.toString()
                // An empty Optional turns back into a null uri here.
                val uri = latLngSubject.value?.orElse(null)
                val imageUrl = imageUrlSubject.value
                val imageSourceState = imageSourceState
                // The link is optional. Only a non-empty link is checked against WEB_URL, and a
                // mismatch emits InvalidLink without submitting anything.
                if (link.isNotEmpty() && !Patterns.WEB_URL.matcher(link).matches()) {
                    imageSourceState.accept(
                        Failed(InvalidLink)
                    )
                } else {
                    // Fields are read when the menu item is clicked, not when they were edited.
                    val tags: List<Int> = tagsSubject.value?.map { tag ->
                        tag.id
                    } ?: emptyList()
                    val locationResult = locationSubject.value
                    val timeRanges = occurrencesSubject.value ?: emptyList()
                    val area = areaSubject.value?.firstOrNull()
                    // Title, content, at least one tag, a location, at least one occurrence and an
                    // area are all required. If any is missing, MissingFields is emitted instead.
                    // The link and the image may be absent.
                    val data = if (
                        title.isEmpty() ||
                        content.isEmpty() ||
                        tags.isEmpty() ||
                        locationResult == null ||
                        timeRanges.isEmpty() ||
                        area == null
                    ) null else
                        EventCreationData(
                            title = title,
                            content = content,
                            tags = tags,
                            location = locationResult.formatAddress(),
                            timeRange = timeRanges,
                            area = area,
                            locationResult  = locationResult,
                            link = link,
                        )
                    if (data == null) {
                        imageSourceState.accept(
                            Failed(MissingFields)
                        )
                    } else {
                        // Creating and updating both yield the event's id. That id is passed with
                        // the picked uri and image URL to PostEventAction, and the final result is
                        // then discarded as Unit.
                        val submission = eventRepository.run {
                            // A null posting means a new event is created. Otherwise the existing
                            // post is updated under its own id.
                            when (val post = posting) {
                                null -> {
                                    // The token is read anew for every submission.
                                    val authorization = SharedPrefs.authHeader(SharedPrefs.read(context))
                                    val request = EventsCreateRequest().apply {
                                        setTitle(data.title)
                                        setContent(data.content)
                                        setEventLocation(data.location)
                                        setEventTags(data.tags)
                                        setStreet(data.locationResult.street)
                                        setZipCode(data.locationResult.zip)
                                        setTown(data.locationResult.city)
                                        setArea(areaIdValue(data.area.id))
                                        // Going through toString keeps the printed decimal. For
                                        // example, 52.52 becomes BigDecimal 52.52, whereas
                                        // BigDecimal(52.52) would carry the double's full binary
                                        // expansion.
                                        setLatitude(BigDecimal(data.locationResult.latLng.latitude.toString()))
                                        setLongitude(BigDecimal(data.locationResult.latLng.longitude.toString()))
                                        setOccurrences(
                                            data.timeRange.map { range ->
                                                EventsCreateRequestOccurrencesInner().apply {
                                                    setEventStartDate(range.startDate)
                                                    setEventEndDate(range.endDate)
                                                }
                                            }
                                        )
                                        setLink(data.link)
                                    }
                                    // A created event takes the id the server returns.
                                    eventsApi.eventsCreate(authorization, request).map { response ->
                                        response.id
                                    }
                                }
                                else -> {
                                    val id = post.id
                                    val authorization = SharedPrefs.authHeader(SharedPrefs.read(context))
                                    // The update request carries the same fields as the create
                                    // request, including occurrences built with the create
                                    // request's item type.
                                    val request = EventsUpdateRequest().apply {
                                        setTitle(data.title)
                                        setContent(data.content)
                                        setEventLocation(data.location)
                                        setEventTags(data.tags)
                                        setStreet(data.locationResult.street)
                                        setZipCode(data.locationResult.zip)
                                        setTown(data.locationResult.city)
                                        setArea(areaIdValue(data.area.id))
                                        setLatitude(BigDecimal(data.locationResult.latLng.latitude.toString()))
                                        setLongitude(BigDecimal(data.locationResult.latLng.longitude.toString()))
                                        setOccurrences(
                                            data.timeRange.map { range ->
                                                EventsCreateRequestOccurrencesInner().apply {
                                                    setEventStartDate(range.startDate)
                                                    setEventEndDate(range.endDate)
                                                }
                                            }
                                        )
                                        setLink(data.link)
                                    }
                                    // Completes the update first, then emits the edited event's id
                                    eventsApi.eventsUpdate(id, authorization, request).andThen(
                                        AsyncResult.just(id),
                                    )
                                }
                            }
                        }.flatMap(
                            PostEventAction(uri, imageUrl, this, 19)
                        ).mapResult {
                            // Only success or failure matters downstream, so the value is dropped.
                            Unit
                        }
                        // The observer reports its outcome through imageSourceState.
                        val observer = ErrorHandlingObserver(
                            SelectionOption(imageSourceState, 0),
                            RxSchedulers.ON_ERROR_MISSING,
                            RxSchedulers.EMPTY_ACTION,
                            RxSchedulers.emptyConsumer(),
                        )
                        submission.subscribe(observer)
                        // The subscription joins _disposables so it is disposed along with the
                        // view model's other subscriptions.
                        observer.addTo(_disposables)
                    }
                }
            }
        }
        // Returning true marks the click as handled for every menu item, whether or not a
        // submission started.
        return true
    }
}
