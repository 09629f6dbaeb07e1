package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.remote.ActionRunner
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import ui.BroadcastTarget

/** Broadcast receiver whose handling is picked by [kind]. */
class EventReceiver : BroadcastReceiver {

    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This behaves the same as the first constructor; only the declared type of target differs.
     */
    constructor(target: Function<*>?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Any other action is ignored.
                if (intent.action == "LOGIN_REQUIRED") {
                    (target as ActionRunner).invoke()
                }
            }
            1 -> {
                // The tracker type decides which broadcasts change its state.
                (target as BroadcastReceiverConstraintTracker<*>).onBroadcastReceive(intent)
            }
            2 -> {
                // A missing extra still reaches the callback as a non-null string.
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
