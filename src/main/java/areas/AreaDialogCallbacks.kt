/*
 * Maps a dialog confirmation on the area screen to a fragment action chosen by kind.
 */
package areas

import news.molo.android.feature.area.AreaSelectionFragment

/** What a dialog of the area screen does on confirm; kind 3 writes to the contact address. */
class AreaDialogCallbacks(val fragment: AreaSelectionFragment, val kind: Int) : () -> Unit {

    override fun invoke() {
        // Any kind other than 3 does nothing.
        when (kind) {
            3 -> fragment.sendContactEmail()
        }
    }
}
