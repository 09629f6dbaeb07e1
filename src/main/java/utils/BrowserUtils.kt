/*
 * Opens links outside the app through an ACTION_VIEW intent.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    /** Opens the url in the device's default browser. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        // startActivity throws ActivityNotFoundException when no app handles the url.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
