/*
 * Builds a confirmation dialog whose OK button calls the constructor's callback. Cancel has a null
 * listener, so it only closes the dialog.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import news.molo.android.R

/** Offers to write to the contact address about a missing area; runs [onConfirm] on the positive button only. */
class AreaContactDialogFragment(val onConfirm: () -> Unit) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.area_contact_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
