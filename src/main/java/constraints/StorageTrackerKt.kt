/*
 * Holds the storage tracker's log tag, prefixed by WorkManager's Logger, as a static field.
 */
package constraints

import androidx.work.Logger

/** The log tag of the storage tracking. */
object StorageTrackerKt {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
