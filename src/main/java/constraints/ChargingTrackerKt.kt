/*
 * Holds the charging tracker's log tag, prefixed by WorkManager's Logger, as a static field.
 */
package constraints

import androidx.work.Logger

/** The log tag of the charging tracking. */
object ChargingTrackerKt {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
