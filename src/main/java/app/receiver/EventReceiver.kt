/*
 * Routes each broadcast by the kind fixed at construction: kinds 0 and 2 react to one named action
 * only, kind 1 turns charging, battery or storage broadcasts into a ReceiverTracker's state, and
 * any other kind forwards every broadcast to a BroadcastTarget. The target is stored untyped and
 * cast inside onReceive, so the kind must match the target passed in or the cast throws
 * ClassCastException.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.remote.ActionRunner
import constraints.BatteryLevelTrackerKt
import constraints.ChargingTrackerKt
import constraints.ReceiverTracker
import constraints.StorageTrackerKt
import kotlin.jvm.functions.Function1
import androidx.work.Logger
import ui.BroadcastTarget

/** Broadcast receiver whose handling is picked by [kind]. */
class EventReceiver : BroadcastReceiver {

    /**
     * Values other than 0, 1 and 2 all fall to the BroadcastTarget branch, whatever the intent's
     * action.
     */
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the same two fields as the other constructor; only the declared type of the target
     * parameter differs.
     */
    constructor(target: Function<*>?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Any other action, including null, is ignored and the runner is not called.
                if (intent.action == "LOGIN_REQUIRED") {
                    (target as ActionRunner).invoke()
                }
            }
            1 -> {
                val x: Logger
                val powerReceiver = target as ReceiverTracker
                val level: Boolean
                // The tracker type decides which broadcasts change its state.
                when (powerReceiver.trackerType) {
                    // Power-connected and charging actions set the state to true, and
                    // power-disconnected and discharging set it to false.
                    0 -> {
                        // A null action returns before anything is logged.
                        val action = intent.action ?: return
                        x = Logger.get()
                        ChargingTrackerKt.TAG
                            .let { x.debug(it, "Received ".plus(action)) }
                        // Any action outside these four returns without calling setState, so level
                        // is always assigned before it is used.
                        when (action) {
                            "android.intent.action.ACTION_POWER_DISCONNECTED",
                            "android.os.action.DISCHARGING" -> level = false
                            "android.os.action.CHARGING",
                            "android.intent.action.ACTION_POWER_CONNECTED" -> level = true
                            else -> return
                        }
                        powerReceiver.setState(level)
                    }
                    // BATTERY_OKAY sets true and BATTERY_LOW sets false; any other non-null action
                    // is only logged.
                    1 -> {
                        if (intent.action == null) return
                        val logger = Logger.get()
                        BatteryLevelTrackerKt.TAG
                            .let { logger.debug(it, "Received ".plus(intent.action)) }
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> powerReceiver.setState(true)
                            "android.intent.action.BATTERY_LOW" -> powerReceiver.setState(false)
                        }
                    }
                    else -> {
                        // Every trackerType other than 0 and 1 lands here. DEVICE_STORAGE_OK sets
                        // true and DEVICE_STORAGE_LOW sets false; other actions are only logged.
                        if (intent.action == null) return
                        val logger = Logger.get()
                        StorageTrackerKt.TAG
                            .let { logger.debug(it, "Received ".plus(intent.action)) }
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_OK" -> powerReceiver.setState(true)
                            "android.intent.action.DEVICE_STORAGE_LOW" -> powerReceiver.setState(false)
                        }
                    }
                }
            }
            2 -> {
                // A missing extra is passed on as an empty string, so the function never receives
                // null.
                if (intent.action == "location_change_action") {
                    (target as Function1<String, Unit>).invoke(
                        intent.getStringExtra("location_change_extra") ?: ""
                    )
                }
            }
            else -> (target as BroadcastTarget).onBroadcast()
        }
    }
}
