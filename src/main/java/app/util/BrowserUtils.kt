package app.util

import android.content.Context
import android.widget.Toast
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
}
