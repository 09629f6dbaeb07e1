/*
 * Routes clicks on the posting form's controls to the owning PostingFormDialog; each control gets
 * its own instance, and the constructor's kind picks the action. Depending on kind, a click
 * launches the image-only photo picker, opens tag or area selection, closes the form, clears the
 * chosen image, or shows filterOpener.
 */
package app.article.edit

import android.net.Uri
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import news.molo.android.R
import java.util.Optional

/** Click handler of the posting form; [kind] selects which control was clicked. */
class ArticleEditClickListener(
    val fragment: PostingFormDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        when (kind) {

            // The picked image comes back through the dialog's photoPicker result callback, which
            // ArticleEditMenuListener.onActivityResult implements.
            0 -> {
                val request = PickVisualMediaRequest(ImageOnly)
                fragment.photoPicker.launch(request)
            }

            1 -> {
                fragment.openTagsFilter()
            }

            // Kinds 2 and 3 run the same action, as do 1 and 4 and 0 and 6.
            2 -> {
                fragment.areaSelectionDialog.value.show(fragment.childFragmentManager, null)
            }

            3 -> {
                fragment.areaSelectionDialog.value.show(fragment.childFragmentManager, null)
            }

            4 -> {
                fragment.openTagsFilter()
            }

            5 -> {
                // The onDismiss callback runs before the dialog closes, the same order a
                // successful save uses in ArticleEditStateObserver.
                fragment.onDismiss.invoke()
                fragment.dismiss()
            }

            6 -> {
                val request = PickVisualMediaRequest(ImageOnly)
                fragment.photoPicker.launch(request)
            }

            7 -> {
                fragment.binding!!.imageView.setImageResource(R.drawable.add_picture_box)
                fragment.binding!!.removeImageButton.visibility = View.GONE
                val viewModel = fragment.viewModel
                // An empty Optional is the same value a cancelled pick stores, so a later save
                // reads a null image uri.
                val optional = Optional.empty<Uri>()
                viewModel.imageUriState.onNext(optional)
            }

            else -> {
                // Any kind below 0 or above 7 ends here.
                fragment.filterOpener.show(fragment.childFragmentManager, null)
            }
        }
    }

}
