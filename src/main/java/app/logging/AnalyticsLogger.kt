/*
 * Writes debug log lines about items to Logcat.
 */
package app.logging

import android.util.Log

/**
 * Stand-in for the analytics service (none can be had here): logs a message followed by the id of
 * the item it concerns under the given tag.
 */
object AnalyticsLogger {
    @JvmStatic
    fun log(id: Int, message: String, tag: String) {
        // The id is appended with no separator, so "Opened " and 7 give "Opened 7".
        Log.d(tag, message + id)
    }

    /** The same as [log]. */
    @JvmStatic
    fun logIdMessage(id: Int, message: String, tag: String) = log(id, message, tag)
}
