package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.prefs.SharedPrefs
import app.results.NetworkFailure
import app.results.TimeoutFailure
import news.molo.android.R

object BrowserUtils {
    /** Tells the user that something went wrong. */
    @JvmStatic
    fun showDefaultError(context: Context) {
        Toast.makeText(context, R.string.error_default, Toast.LENGTH_LONG).show()
    }

    /** Tells the user what went wrong: no connection, or any other failure. */
    @JvmStatic
    fun showError(context: Context, error: Any?) {
        val message = if (error == NetworkFailure || error == TimeoutFailure) R.string.error_network else R.string.error_default
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** Opens the url in the user's browser. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Whether a login token is stored. */
    @JvmStatic
    fun isLoggedIn(context: Context) = SharedPrefs.authHeader(SharedPrefs.read(context)) != null
}
