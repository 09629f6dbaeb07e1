/*
 * A click listener that clears a first-use preference flag, opens the stored url in the external
 * browser and then closes the sheet that created it.
 */
package actions

import android.view.View
import app.prefs.SharedPrefs
import news.molo.android.feature.web.WebViewBottomSheet
import utils.BrowserUtils

/**
 * Snackbar action of the web view sheet (kind 2): remembers that the external-browser hint was
 * shown, opens the url in the browser and closes the sheet.
 */
class OpenLinkAction(
    private val url: String,
    private val kind: Int,
    private val host: WebViewBottomSheet,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireContext throws if the sheet is no longer attached, so a late click fails before
        // anything is written.
        val context = host.requireContext()
        // apply writes the flag in the background.
        SharedPrefs.read(context).edit().putBoolean("news.molo.android.first_opening_ext_browser", false).apply()
        BrowserUtils.openInBrowser(context, url)
        // Dismissed last, after the context has served both the write and the browser launch.
        host.dismiss()
    }
}
