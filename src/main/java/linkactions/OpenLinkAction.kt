/*
 * Opens a link once a snackbar goes away and records in shared preferences that the
 * external-browser hint was shown.
 */
package linkactions

import android.content.Context
import app.prefs.SharedPrefs
import app.util.BrowserUtils
import com.google.android.material.snackbar.Snackbar

/** Once the hint about the external browser is gone, it is not shown again and the link opens. */
class OpenLinkAction(
    private val url: String,
    private val kind: Int,
    private val context: Context
) : Snackbar.Callback() {
    /**
     * Any dismissal event opens the link, whichever way the bar went away.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        SharedPrefs.read(context).edit().putBoolean("news.molo.android.first_opening_ext_browser", false).apply()
        BrowserUtils.openInBrowser(context, url)
    }
}
