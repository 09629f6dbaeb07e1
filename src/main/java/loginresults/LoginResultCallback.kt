/*
 * Resumes a menu action on InfoFragment after login.
 */
package loginresults

import listitems.ListItem
import news.molo.android.feature.info.InfoFragment

/** After a login, carries on with the menu item that asked for it. */
class LoginResultCallback(
    private val fragment: InfoFragment,
    private val item: ListItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // kind plays no part here, and the saved item is handed back unchanged.
        fragment.handleMenuAction(item)
    }
}
