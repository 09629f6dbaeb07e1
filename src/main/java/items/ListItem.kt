/*
 * Lets menu entries of any type expose a string title and a drawable icon.
 */
package items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An entry of the info menu list: its title and icon resources. */
interface ListItem {
    @get:StringRes
    val titleRes: Int

    @get:DrawableRes
    val iconRes: Int
}
