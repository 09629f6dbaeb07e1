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
 * image source text. source and target must match the types that branch casts to.
 */
class DialogClickListener(

    val kind: Int,
    val source: Any,
    val target: Any

) : DialogInterface.OnClickListener {

    /**
     * Image source dialogs use kind 2, which falls to the else branch, with the text field as
     * source.
     */
    constructor(
        dialog: ImageSourceDialog,
        sourceField: TextInputEditText

    ) : this(2, sourceField, dialog)

    override fun onClick(dialog: DialogInterface, which: Int) {

        when (kind) {
            0 -> {
                val activity = target as MainActivity

                val code = (source as TextInputEditText).text.toString()

                val preferences = SharedPrefs.preferences(activity)

                // A missing preference counts as the LIVE URL.
                val currentUrl = preferences.getString("news.molo.android.base_url", ProductionMode.LIVE.url) ?: ""

                // Switching back from DEV needs no code; switching to DEV needs the code
                if (currentUrl == ProductionMode.DEV.url) {
                    // apply() writes in the background, so the message shows before the write is
                    // sure to be stored.
                    SharedPrefs.preferences(activity).edit()
                        .putString("news.molo.android.base_url", ProductionMode.LIVE.url)
                        .apply()

                    Snackbar.make(activity.getBinding().rootLayout as ConstraintLayout, activity.getString(R.string.tuneToastSuccess), Snackbar.LENGTH_SHORT).show()
                } else if (code != "!u6L13") {
                    Snackbar.make(activity.getBinding().rootLayout as ConstraintLayout, activity.getString(R.string.tuneToastError), Snackbar.LENGTH_SHORT).show()
                } else {
                    SharedPrefs.preferences(activity).edit()
                        .putString("news.molo.android.base_url", ProductionMode.DEV.url)
                        .apply()

                    Snackbar.make(activity.getBinding().rootLayout as ConstraintLayout, activity.getString(R.string.tuneToastSuccess), Snackbar.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val cityDialog = source as CityDialog
                val city = target as String

                with(cityDialog) {
                    // The city callback runs before the dialog is dismissed.
                    onCitySelected.invoke(city)
                    dismiss()
                }
            }
            else -> {
                val sourceText = (source as TextInputEditText).text.toString()

                val imageSourceDialog = target as ImageSourceDialog

                imageSourceDialog.callback.invoke(sourceText)
            }
        }
    }
}
