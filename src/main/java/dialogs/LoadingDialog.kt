/*
 * Shows a non-cancelable dialog holding only a default platform ProgressBar, which spins
 * indeterminately. isCancelable is set before the dialog exists, so Back cannot close it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A modal spinner shown while a request runs. */
class LoadingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }
}
