/*
 * Runs one tap action of the posting dialog, chosen by the selector given at construction. The
 * actions open the image-only photo picker, the image source dialog, the tag or location picker
 * seeded with the view model's current values, or a date-time picker whose result goes to
 * EventFormUpdater with selector 4. Selector 8 closes the form, and selectors outside 0 to 9 clear
 * the photo preview.
 */
package app.eventform

import android.view.View
import androidx.core.view.isVisible
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.picker.DateTimePickerDialog
import news.molo.android.R

class EventFormClickListener(
    private val owner: PostingDialog,
    private val selector: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> owner.imagePickerLauncher.launch(
                PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly).build()
            )
            1 -> owner.imageSourceDialog.show(owner.childFragmentManager, null)
            2 -> owner.tagSelectionFragment.value.apply {
                showNow(owner.childFragmentManager, null)
                // showNow, unlike show, adds the dialog synchronously, so it is already added when
                // selectTags runs.
                selectTags(owner.viewModel.tagIds)
            }
            3 -> owner.locationFragment.value.apply {
                lastResult = owner.viewModel.locationSubject.value
                show(owner.childFragmentManager, null)
            }
            4 -> owner.locationFragment.value.apply {
                lastResult = owner.viewModel.locationSubject.value
                show(owner.childFragmentManager, null)
            }
            5 -> owner.tagSelectionFragment.value.apply {
                showNow(owner.childFragmentManager, null)
                selectTags(owner.viewModel.tagIds)
            }
            6 -> DateTimePickerDialog(
                EventFormUpdater(owner, 4),
            ).show(owner.childFragmentManager, null)
            7 -> DateTimePickerDialog(
                EventFormUpdater(owner, 4),
            ).show(owner.childFragmentManager, null)
            8 -> {
                // onDismiss runs before dismiss, so the owner's callback fires while the dialog is
                // still showing.
                owner.onDismiss.invoke()
                owner.dismiss()
            }
            9 -> owner.imagePickerLauncher.launch(
                PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly).build()
            )
            else -> {
                // Only the preview and the button change here; the image held in the view model is
                // left as it is.
                owner.binding!!.photoView.setImageResource(R.drawable.photo_add)
                owner.binding!!.removePhotoButton.isVisible = false
            }
        }
    }
}
