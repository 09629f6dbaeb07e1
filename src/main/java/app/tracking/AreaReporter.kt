/*
 * Sends a chosen area name as a local broadcast, so only receivers inside this app get it.
 */
package app.tracking

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Announces a newly chosen area to the screens listening for "location_change_action". */
object AreaReporter {

    @JvmStatic
    fun reportArea(context: Context, name: String) {
        // The name travels in the extra "location_change_extra", and receivers must register for
        // the same action string.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("location_change_action").putExtra("location_change_extra", name))
    }
}
