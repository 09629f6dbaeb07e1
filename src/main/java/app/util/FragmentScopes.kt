/*
 * Creates a new loading dialog each time a screen asks for one.
 */
package app.util

import dialogs.LoadingDialog

object FragmentScopes {
    /** The loading dialog a screen shows while its requests run. */
    @JvmStatic
    fun create() = LoadingDialog()
}
