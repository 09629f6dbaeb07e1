package app.ui.observers

import android.view.View
import news.molo.android.feature.area.AreaSelectionFragment

/**
 * Kind 0 dismisses the dialog. Every other kind sends the contact email.
 */
class ClickHandler(val fragment: AreaSelectionFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.dismiss()
            1 -> fragment.sendContactEmail()
            else -> fragment.sendContactEmail()
        }
    }
}
