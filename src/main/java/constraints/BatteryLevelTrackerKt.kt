/*
 * Holds the battery-level tracker's log tag, prefixed by WorkManager's Logger, as a static field.
 */
package constraints

import androidx.work.Logger

/** The log tag of the battery-level tracking. */
object BatteryLevelTrackerKt {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
