/*
 * One ProgressDialogHandle is made for the fragment at construction, and both methods only forward
 * to that one handle.
 */
package profile

import androidx.fragment.app.Fragment
import delegates.ProgressDialogHandle

/** The loading dialog of the profile screen: showDialog while a request runs, dismiss after it. */
class ProfileProgressDialog(fragment: Fragment) {
    private val handle = ProgressDialogHandle(fragment)

    fun showDialog() {
        handle.showLoading()
    }

    fun dismiss() {
        handle.dismiss()
    }
}
