/*
 * Handles taps on the event detail screen, with action picking the control. Most branches read the
 * latest event from the view model's eventStore and push that event, or one of its fields, into a
 * view model relay. Other branches toggle the bookmark, show a flag confirmation dialog or dismiss
 * the fragment.
 */
package app.eventdetail

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.registration.FlagConfirmListener
import news.molo.android.feature.event.detail.DetailedEventFragment
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import news.molo.android.R

class DetailClickListener(
    val fragment: DetailedEventFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.viewModel.run {
                // An organization id of 0 means the event has no organization
                eventStore.value?.organization?.takeIf { it != 0 }?.let { orgId ->
                    organizationActions.accept(orgId)
                }
            }
            // If eventStore has no value yet, the tap is ignored, as it is for actions 0 and 5.
            1 -> fragment.viewModel.run {
                eventStore.value?.let { event ->
                    calendarActions.accept(event)
                }
            }
            2 -> {
                // The selection is flipped first and then read back as the target state. For
                // example, tapping an unselected button makes it selected, so bookmark(eventId)
                // runs, while tapping a selected one calls removeBookmark.
                fragment.binding!!.bookmarkButton.isSelected = !fragment.binding!!.bookmarkButton.isSelected
                // The request's subscription joins the view model's disposables, so a request
                // still running is disposed in onCleared.
                fragment.viewModel.run {
                    val targetState = fragment.binding!!.bookmarkButton.isSelected
                    (if (!targetState) eventRepository.removeBookmark(eventId) else eventRepository.bookmark(eventId)).subscribeBy(
                        onError = BookmarkCallback(this, 0),
                        onSuccess = BookmarkCallback(this, 1)
                    ).addTo(disposables)
                }
            }
            3 -> {
                val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle(R.string.flag_event_title)
                // The confirm handling is in FlagConfirmListener with action 2; the cancel button
                // has a null listener, so it only closes the dialog.
                val listener = FlagConfirmListener(fragment, 2)
                builder.setPositiveButton(R.string.flag_event_confirm, listener)
                builder.setNegativeButton(R.string.flag_event_cancel, null)
                builder.show()
            }
            4 -> fragment.viewModel.run {
                // With no event loaded, an empty string is sent rather than nothing.
                linkActions.accept(eventStore.value?.link ?: "")
            }
            5 -> fragment.viewModel.run {
                eventStore.value?.let { event ->
                    mapAction.accept(event)
                }
            }
            6 -> fragment.viewModel.run {
                // As with the link, a missing event yields an empty image string.
                imageAction.accept(eventStore.value?.image ?: "")
            }
            else -> fragment.dismiss()
        }
    }
}
