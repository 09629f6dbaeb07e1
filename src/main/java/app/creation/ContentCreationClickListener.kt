/*
 * Reacts to a button of the creation sheet by showing a fresh form dialog and then dismissing the
 * sheet.
 */
package app.creation

import android.view.View
import app.article.edit.PostingFormDialog
import app.eventform.PostingDialog
import news.molo.android.feature.creation.ContentCreationBottomSheet

/** Kind 0 opens the new-article form, any other kind the new-event form; the sheet then closes. */
class ContentCreationClickListener(
    val sheet: ContentCreationBottomSheet,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val form = if (kind == 0) PostingFormDialog() else PostingDialog()
        // The form goes to the sheet's parent manager so it outlives the sheet dismissed next; no
        // tag is given.
        form.show(sheet.parentFragmentManager, null)
        sheet.dismiss()
    }
}
