package logging

import android.util.Log

object AnalyticsLogger {
    /** Logs "<message><id>" under the given tag. */
    @JvmStatic
    fun log(id: Int, message: String, tag: String) {
        Log.d(tag, message + id)
    }
}
