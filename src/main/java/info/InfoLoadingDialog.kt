/*
 * A non-cancelable dialog holding only a progress bar, shown through the host fragment's child
 * fragment manager.
 */
package info

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A modal spinner of the info screen, shown over [host] while a request runs. */
class InfoLoadingDialog(private val host: Fragment) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not close it, so it has to be dismissed in code.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }

    /** Shows the spinner unless it is already shown. */
    fun present() {
        if (!isAdded) {
            show(host.childFragmentManager, null)
        }
    }
}
