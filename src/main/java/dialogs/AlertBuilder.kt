package dialogs

import alerts.AlertParams
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A Material alert whose texts are set through [params] before [show]. */
class AlertBuilder(context: Context) {
    private val builder = MaterialAlertDialogBuilder(context)
    val params = AlertParams()

    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertBuilder {
        builder.setPositiveButton(text, listener)
        return this
    }

    /** Applies the params and shows the dialog. */
    fun show(): AlertDialog {
        params.title?.let { builder.setTitle(it) }
        params.message?.let { builder.setMessage(it) }
        params.negativeButtonText?.let { builder.setNegativeButton(it, null) }
        return builder.show()
    }
}
