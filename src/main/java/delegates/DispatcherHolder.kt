package delegates

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlin.properties.ReadOnlyProperty

object DispatcherHolder {
    /** A fragment property holding its own modal loading dialog. */
    fun progressDialog(): ReadOnlyProperty<Fragment, ProgressDialogHandle> {
        var handle: ProgressDialogHandle? = null
        return ReadOnlyProperty { fragment, _ -> handle ?: ProgressDialogHandle(fragment).also { handle = it } }
    }
}

/** Shows and hides a non-cancelable spinner dialog over the fragment. */
class ProgressDialogHandle(val fragment: Fragment) {
    private var dialog: Dialog? = null

    fun showLoading() {
        if (dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(CircularProgressIndicator(fragment.requireContext()).apply { isIndeterminate = true })
            .setCancelable(false)
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
