package app.receiver

import android.content.DialogInterface
import androidx.constraintlayout.widget.ConstraintLayout
import app.city.CityDialog
import com.google.android.material.snackbar.Snackbar
import app.picker.ImageSourceDialog
import app.prefs.SharedPrefs
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R
import news.molo.android.core.model.ProductionMode
import news.molo.android.feature.MainActivity

/**
 * kind picks the branch: 0 switches the base URL, 1 picks a city, and any other value returns
 * image source text. codeHost and functionStack must match the types that branch casts to.
 */
class DialogClickListener(

    val kind: Int,
    val codeHost: Any,
    val functionStack: Any

) : DialogInterface.OnClickListener {

    /**
     * Image source dialogs use kind 2, which falls to the else branch, with the text field as
     * codeHost.
     */
    constructor(
        hostCtx: ImageSourceDialog,
        srcStr: TextInputEditText

    ) : this(2, srcStr, hostCtx)

    override fun onClick(dialogVar: DialogInterface, whichVar: Int) {

        val idx = codeHost

        val stateA = functionStack

        when (kind) {
            0 -> {
                val hostCodeVar = stateA as MainActivity

                val textStr = (idx as TextInputEditText).text.toString()

                val preferencesVar = SharedPrefs.preferences(hostCodeVar)

                // A missing preference counts as the LIVE URL.
                val currentUrl = preferencesVar.getString("news.molo.android.base_url", ProductionMode.LIVE.url) ?: ""

                // Switching back from DEV needs no code; switching to DEV needs the code
                if (currentUrl == ProductionMode.DEV.url) {
                    // apply() writes in the background, so the message shows before the write is
                    // sure to be stored.
                    SharedPrefs.preferences(hostCodeVar).edit()
                        .putString("news.molo.android.base_url", ProductionMode.LIVE.url)
                        .apply()

                    Snackbar.make(hostCodeVar.getBinding().rootLayout as ConstraintLayout, hostCodeVar.getString(R.string.tuneToastSuccess), Snackbar.LENGTH_SHORT).show()
                } else if (textStr != "!u6L13") {
                    Snackbar.make(hostCodeVar.getBinding().rootLayout as ConstraintLayout, hostCodeVar.getString(R.string.tuneToastError), Snackbar.LENGTH_SHORT).show()
                } else {
                    SharedPrefs.preferences(hostCodeVar).edit()
                        .putString("news.molo.android.base_url", ProductionMode.DEV.url)
                        .apply()

                    Snackbar.make(hostCodeVar.getBinding().rootLayout as ConstraintLayout, hostCodeVar.getString(R.string.tuneToastSuccess), Snackbar.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val classNameVar = idx as CityDialog
                val targetStr = stateA as String

                with(classNameVar) {
                    // The city callback runs before the dialog is dismissed.
                    onCitySelected.invoke(targetStr)
                    dismiss()
                }
            }
            else -> {
                val srcStr = (idx as TextInputEditText).text.toString()

                val entranceObj = stateA as ImageSourceDialog

                entranceObj.callback.invoke(srcStr)
            }
        }
    }
}
