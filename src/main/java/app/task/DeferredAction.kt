/*
 * Runnable that carries out one deferred step chosen by mode, with target, payload and index
 * holding that mode's arguments, which are cast at run time. Mode 2 hands a stored result to a
 * registered callback or parks it in pendingResults, and mode 3 wraps a SendIntentException in an
 * INTENT_SENDER_REQUEST intent and passes it to target.a. Mode 4 keeps posting itself through
 * recycler.r until its checks allow a swipe to be reported. The other modes forward to a
 * BottomSheetBehavior or an IntentDispatcher, or call TextView.setTypeface with index as the
 * style.
 */
package app.task

import android.content.Intent
import android.content.IntentSender
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.activity.f_2
import androidx.recyclerview.widget.F_2
import androidx.recyclerview.widget.I_2
import app.adapter.MultiRoleAdapter
import app.intent.CallbackRecord
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dispatch.IntentDispatcher
import kotlin.Pair
import news.molo.android.core.model.Article
import swipe.ArticleSwipeCallback
import java.io.Serializable

/** Runnable whose work is picked by [mode]. */
class DeferredAction : Runnable {

    /**
     * Values 0 to 4 pick a branch in run, and any other value sets a typeface. Fields whose types
     * do not match the mode throw ClassCastException.
     */
    val mode: Int
    /**
     * Cast in run to BottomSheetBehavior, Intent, f_2, I_2 or Typeface, depending on mode.
     */
    val target: Any?
    val payload: Any?
    val index: Int

    /**
     * The three constructors fill the same four fields from parameters in different orders.
     */
    constructor(target: f_2?, index: Int, payload: Any?, mode: Int) {
        this.mode = mode
        this.target = target
        this.index = index
        this.payload = payload
    }

    constructor(target: Any?, index: Int, mode: Int, payload: Any?) {
        this.mode = mode
        this.target = target
        this.payload = payload
        this.index = index
    }

    constructor(payload: Any?, target: Any?, index: Int, mode: Int, extra: Boolean) {
        this.mode = mode
        this.payload = payload
        this.target = target
        this.index = index
    }

    override fun run() {
        when (mode) {
            0 -> (target as BottomSheetBehavior<View>).M(payload as View, index, false)
            1 -> (payload as IntentDispatcher).dispatch(target as Intent?, index)
            2 -> {
                // The delivered result is the adapter's delegate, cast to Serializable; it may be
                // null.
                val result = (payload as MultiRoleAdapter).delegate as Serializable?
                val registry = target as f_2
                // When the request code has no key, the result is dropped without any callback or
                // storage.
                val key = registry.requestCodeToKey[index] as String?
                if (key != null) {
                    val record = registry.keyToCallback[key] as CallbackRecord?
                    val callback = record?.callback
                    if (callback != null) {
                        // The callback fires only while the key is still in launchedKeys. Removing
                        // it makes a later delivery for the same key skip the callback, and in
                        // both cases nothing is stored.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                        return
                    }
                    // No callback registered yet: keep the result until one is.
                    registry.parsedPendingResults.remove(key)
                    registry.pendingResults[key] = result
                }
            }
            3 -> {
                // The exception travels as an extra of this intent, which goes to target.a
                // together with index and 0.
                val intentSenderException = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        payload as IntentSender.SendIntentException?
                    )
                (target as f_2).a(index, 0, intentSenderException)
            }
            4 -> {
                val recycler = target as I_2
                val recyclerView = recycler.r
                // Returns without reposting when r is null or z is false, so polling stops for
                // good.
                if (recyclerView == null || !recyclerView.z) {
                    return
                }
                val animator = payload as F_2
                if (animator.k) {
                    return
                }
                // -1 is RecyclerView.NO_POSITION, meaning the holder has no adapter position, and
                // polling stops.
                if (animator.e.absoluteAdapterPosition == -1) {
                    return
                }
                val itemAnimator = recycler.r.itemAnimator
                // The list p is scanned only when no item animator is running. Otherwise the
                // action falls through and posts this same instance again, so the checks repeat
                // with the same fields.
                if (itemAnimator == null || !itemAnimator.isRunning(null)) {
                    val pending = recycler.p
                    val count = pending.size
                    var i = 0
                    // The loop stops at the first entry of p whose l is false. With three entries
                    // and the second false, i stops at 1 and the action is posted again. An empty
                    // p leaves i at 0, equal to count, so the swipe is reported at once.
                    while (i < count) {
                        if (!(pending[i] as F_2).l) {
                            break
                        }
                        i++
                    }
                    // All pending animations are done: report the swipe.
                    if (i >= count) {
                        val article = recycler.m as ArticleSwipeCallback
                        // The item is looked up by its binding position at report time, and index
                        // goes out as the pair's second value.
                        val item = article.adapter.getItem(animator.e.bindingAdapterPosition) as Article
                        article.onSwiped.invoke(Pair(item, index))
                        return
                    }
                }
                // Still animating: check again later.
                recycler.r.post(this)
            }
            else -> (payload as TextView).setTypeface(target as Typeface?, index)
        }
    }
}
