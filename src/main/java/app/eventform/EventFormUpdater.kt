package app.eventform

import android.widget.Toast
import androidx.core.view.isVisible
import app.errors.showError
import app.errors.showGeneralError
import app.events.Loaded
import app.events.Loading
import app.events.GeneralError
import app.events.Failed
import app.events.ViewEvent
import app.picker.DateRange
import com.bumptech.glide.Glide
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.core.model.EventDateRange
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.Tag
import news.molo.android.core.model.formatAddress

class EventFormUpdater(
    private val owner: PostingDialog,
    private val selector: Int,
) : (Any?) -> Unit {
    /**
     * The selector picks the branch, and p1 is cast to the type that branch expects. Any other
     * type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                // An empty formatted address hides the label instead of showing a blank line.
                owner.binding!!.selectedAreasTextView.isVisible =
                    (p1 as EventLocationResult).formatAddress().isNotEmpty()
                owner.binding!!.selectedAreasTextView.text = p1.formatAddress()
            }
            1 -> {
                // toList hands the adapter a new list rather than the caller's instance.
                owner.areasAdapter.submitList((p1 as List<Area>).toList())
            }
            2 -> {
                owner.viewModel.tagsSubject.accept(p1 as List<Tag>)
            }
            3 -> {
                p1 as EventLocationResult
                owner.viewModel.apply {
                    locationSubject.accept(p1)
                    // The coordinates are passed on as their decimal strings.
                    loadEventsNear(
                        p1.latLng.latitude.toString(),
                        p1.latLng.longitude.toString(),
                    )
                }
            }
            4 -> {
                p1 as DateRange
                owner.viewModel.occurrencesSubject.let { subject ->
                    EventDateRange(
                        startDate = p1.from,
                        endDate = p1.until,
                    ).let { newItem ->
                        val oldList = subject.value.orEmpty()
                        // A range equal (==) to one already in the list is not added, so picking
                        // the same range twice leaves the list unchanged.
                        if (oldList.isEmpty() || oldList.none { area -> area == newItem }) {
                            subject.accept(oldList.plus(newItem))
                        }
                    }
                }
            }
            5 -> {
                owner.viewModel.imageUrlSubject.accept(p1 as String)
            }
            6 -> {
                // The occurrence is removed by id, so every entry that shares that id goes.
                p1 as EventDateRange
                owner.viewModel.occurrencesSubject.accept(
                    owner.viewModel.occurrencesSubject.value.orEmpty().filter { item ->
                        item.id != p1.id
                    }
                )
            }
            7 -> {
                val context = owner.requireContext()
                val dialog = owner.loadingDialog
                // The loading dialog is dismissed before an error is shown. On Loaded the
                // toast appears, then onDismiss runs, then the dialog closes.
                when (val event = p1 as ViewEvent) {
                    is Failed -> {
                        dialog.dismiss()
                        when (event.error) {
                            GeneralError -> context.showGeneralError()
                            else -> context.showError(event.error)
                        }
                    }
                    is Loading -> dialog.show()
                    is Loaded -> {
                        dialog.dismiss()
                        Toast.makeText(owner.requireContext(), R.string.posting_posted, Toast.LENGTH_SHORT)
                            .show()
                        owner.onDismiss.invoke()
                        owner.dismiss()
                    }
                }
            }
            8 -> {
                owner.adapter.submitList(p1 as List<Nothing>)
            }
            9 -> {
                // An empty source hides the label, although its text is still set.
                owner.binding!!.listItemNewsImageSourceTextView.isVisible =
                    (p1 as String).isNotEmpty()
                owner.binding!!.listItemNewsImageSourceTextView.text =
                    owner.getString(R.string.image_source, p1)
            }
            else -> {
                // Any other selector loads the URL into photoView, showing the placeholder until
                // it arrives.
                Glide
                    .with(owner)
                    .load(p1 as String)
                    .centerCrop()
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .into(owner.binding!!.photoView)
            }
        }
    }
}
