/*
 * Single-argument consumer for InfoFragment events, where kind fixes the payload type: 0 takes a
 * ListItem list for the adapter, 1 a URL to open, 2 an account-deletion ViewEvent, and any other
 * kind a ListItem menu choice. Payloads are cast without checks, so a payload of the wrong type
 * throws ClassCastException. The element type of the list is not checked by the cast.
 */
package info

import news.molo.android.R
import accountevents.Loaded
import accountevents.CancelAction
import accountevents.Loading
import accountevents.Failed
import accountevents.ViewEvent
import browser.BrowserUtils
import linkactions.OpenLinkAction
import listitems.ListItem
import com.google.android.material.snackbar.Snackbar
import news.molo.android.feature.info.InfoFragment
import prefs.AuthPrefs
import prefs.SharedPrefs

class InfoFragmentHandler(
    val fragment: InfoFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<ListItem>
                this.fragment.adapter.submitList(items)
            }

            1 -> {
                val url = value as String
                // The flag defaults to true, so a missing or true value routes the link through a
                // snackbar, and only a stored false opens the browser directly.
                if (SharedPrefs.getPreferences(this.fragment.requireContext())
                        .getBoolean("news.molo.android.first_opening_ext_browser", true)
                ) {
                    val binding = this.fragment.binding!!
                    val message = this.fragment.requireContext().getString(R.string.info_external_link)
                    val openLinkAction = OpenLinkAction(
                        url,
                        0,
                        this.fragment.requireContext()
                    )
                    // OpenLinkAction is registered as the snackbar's callback, so it receives the
                    // snackbar's shown and dismissed events. binding!! requires the fragment's
                    // view to exist at this point.
                    val snackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG)
                    snackbar.addCallback(openLinkAction)
                    snackbar.show()
                } else {
                    BrowserUtils.openInBrowser(this.fragment.requireContext(), url)
                }
            }

            2 -> {
                val viewEvent = value as ViewEvent
                val context = this.fragment.requireContext()
                val loadingDialog = this.fragment.loadingDialog
                if (viewEvent is Failed) {
                    val error = viewEvent.error
                    loadingDialog.dismiss()
                    // Every Failed event first dismisses the loading dialog. A CancelAction error
                    // then shows the default error instead of its own.
                    if (!(error == CancelAction)) {
                        BrowserUtils.showError(context, error)
                    } else {
                        BrowserUtils.showDefaultError(context)
                    }
                } else if (viewEvent is Loading) {
                    loadingDialog.present()
                } else if (viewEvent is Loaded) {
                    viewEvent.data
                    loadingDialog.dismiss()
                    // On success the local token is removed and the buttons are refreshed before
                    // the confirmation snackbar, so the screen shows the logged-out state.
                    val editor = AuthPrefs.getPreferences(this.fragment.requireContext()).edit()
                    editor.remove("news.molo.android.auth_token")
                    editor.apply()
                    this.fragment.updateButtonVisibility()
                    val binding = this.fragment.binding!!
                    val message = "Account wurde gelöscht!"
                    val snackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG)
                    snackbar.show()
                } else {
                    // Any ViewEvent other than Failed, Loading or Loaded ends here.
                    throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val item = value as ListItem
                this.fragment.handleMenuAction(item)
            }
        }
    }
}
