package app.errors

import android.content.Context
import app.util.BrowserUtils

/** Shows the generic error message. */
fun Context.showGeneralError() = BrowserUtils.showDefaultError(this)

/** Shows the message for [reason] (a bad form, no connection), the generic one for any other. */
fun Context.showError(reason: Any?) = BrowserUtils.showError(this, reason)
