/*
 * Collects a dialog's title, custom view and two buttons on a mutable Params object. They become a
 * MaterialAlertDialogBuilder only when show runs, so the parts can be set in any order and changed
 * until then.
 */
package app.styled

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A Material alert dialog whose parts are set on [params] first and applied when [show] runs.
 */
class StyledDialogBuilder(context: Context) {

    /** The parts of the dialog; null parts are left out. */
    class Params(val context: Context) {
        var title: CharSequence? = null
        var view: View? = null
        var positiveButtonText: CharSequence? = null
        var positiveButtonListener: DialogInterface.OnClickListener? = null
        var negativeButtonText: CharSequence? = null
        var negativeButtonListener: DialogInterface.OnClickListener? = null
    }

    val params = Params(context)

    /** Builds the dialog from [params] and shows it. */
    fun show(): AlertDialog {
        // Built from params.context, the context given to the constructor.
        val builder = MaterialAlertDialogBuilder(params.context)
        params.title?.let { builder.setTitle(it) }
        params.view?.let { builder.setView(it) }
        // A listener takes effect only when its button text is set, and a listener without text is
        // dropped.
        params.positiveButtonText?.let { builder.setPositiveButton(it, params.positiveButtonListener) }
        params.negativeButtonText?.let { builder.setNegativeButton(it, params.negativeButtonListener) }
        // builder.show creates the dialog and shows it at once, so each call opens a new dialog.
        return builder.show()
    }
}
