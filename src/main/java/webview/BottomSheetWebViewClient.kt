package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import actions.OpenLinkAction
import app.prefs.SharedPrefs
import com.google.android.material.snackbar.Snackbar
import news.molo.android.feature.web.WebViewBottomSheet
import utils.BrowserUtils

class BottomSheetWebViewClient(
    private val url: String,
    private val sheet: WebViewBottomSheet
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val requestUrl = request.url.toString()
        // When the tapped url differs from the sheet's own page (the constructor url), the load is handled
        // here and true is returned; otherwise false lets the WebView load it.
        if (url != requestUrl) {
            // Open link with external browser
            val context = sheet.requireContext()
            val isFirstExternalBrowserLaunch = SharedPrefs.read(context)
                .getBoolean("news.molo.android.first_opening_ext_browser", true)
            // The pref defaults to true when unset, so this branch runs until it is stored as
            // false.
            if (isFirstExternalBrowserLaunch) {
                val snackbar = Snackbar.make(
                    context,
                    sheet.binding!!.root,
                    sheet.getString(news.molo.android.R.string.secured_tab_message),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(news.molo.android.R.string.secured_tab_action, OpenLinkAction(requestUrl, 2, sheet))
                snackbar.show()
            } else {
                // Otherwise the url opens in the external browser and the sheet is closed.
                BrowserUtils.openInBrowser(sheet.requireContext(), requestUrl)
                sheet.dismiss()
            }
            return true
        }
        return false
    }
}
