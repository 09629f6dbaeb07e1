/*
 * Applies picker results, view model values and submission events to the posting dialog. The
 * selector chosen at construction decides the single branch that every invocation runs. Some
 * branches write to the binding's views or adapters, and others push into the view model's
 * subjects, so one class serves as the callback for many sources. Branches that touch binding need
 * the dialog's view to exist, because binding is dereferenced with !!.
 */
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
     * The selector picks the branch, and value is cast to the type that branch expects. Any other
     * type throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (selector) {
            0 -> {
                // The areas line is hidden when the formatted address is empty, and otherwise
                // shows that address.
                owner.binding!!.selectedAreasTextView.isVisible =
                    (value as EventLocationResult).formatAddress().isNotEmpty()
                owner.binding!!.selectedAreasTextView.text = value.formatAddress()
            }
            1 -> {
                owner.areasAdapter.submitList((value as List<Area>).toList())
            }
            2 -> {
                owner.viewModel.tagsSubject.accept(value as List<Tag>)
            }
            3 -> {
                value as EventLocationResult
                owner.viewModel.apply {
                    // The location is stored before the closest area is requested. The coordinates
                    // are sent as decimal strings, so a latitude of 52.5 becomes "52.5".
                    locationSubject.accept(value)
                    loadClosestArea(
                        value.latLng.latitude.toString(),
                        value.latLng.longitude.toString(),
                    )
                }
            }
            4 -> {
                value as DateRange
                owner.viewModel.occurrencesSubject.let { subject ->
                    EventDateRange(
                        startDate = value.from,
                        endDate = value.until,
                    ).let { newItem ->
                        val oldList = subject.value.orEmpty()
                        // A range is appended only when no equal range is already listed, so
                        // picking the same 10:00–12:00 range twice leaves one entry.
                        if (oldList.isEmpty() || oldList.none { range -> range == newItem }) {
                            subject.accept(oldList.plus(newItem))
                        }
                    }
                }
            }
            5 -> {
                owner.viewModel.imageUrlSubject.accept(value as String)
            }
            6 -> {
                value as EventDateRange
                // Removes every occurrence whose id matches the given range's id. An unknown id
                // leaves the list unchanged, but the list is still emitted again.
                owner.viewModel.occurrencesSubject.accept(
                    owner.viewModel.occurrencesSubject.value.orEmpty().filter { item ->
                        item.id != value.id
                    }
                )
            }
            7 -> {
                val context = owner.requireContext()
                val dialog = owner.loadingDialog
                // The loading dialog is dismissed before an error is shown. On Loaded the
                // toast appears, then onDismiss runs, then the dialog closes.
                when (val event = value as ViewEvent) {
                    is Failed -> {
                        dialog.dismiss()
                        when (event.error) {
                            // GeneralError is matched as a single object. Any other error is
                            // passed on to showError.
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
                // The generic cast is unchecked at runtime, so the caller's list is submitted as
                // it is.
                owner.datesAdapter.submitList(value as List<Nothing>)
            }
            9 -> {
                // The image source line is hidden for an empty string. Otherwise its text is the
                // image_source resource formatted with the value.
                owner.binding!!.listItemNewsImageSourceTextView.isVisible =
                    (value as String).isNotEmpty()
                owner.binding!!.listItemNewsImageSourceTextView.text =
                    owner.getString(R.string.image_source, value)
            }
            else -> {
                // Any selector outside 0 to 9 treats value as an image URL. The image is loaded
                // center-cropped into the photo view, with a placeholder shown meanwhile.
                Glide
                    .with(owner)
                    .load(value as String)
                    .centerCrop()
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .into(owner.binding!!.photoView)
            }
        }
    }
}
