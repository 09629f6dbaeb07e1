package androidx.lifecycle

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * This is a [Service] that implements [LifecycleOwner].
 * It dispatches [Lifecycle.Event.ON_CREATE], [Lifecycle.Event.ON_START],
 * [Lifecycle.Event.ON_STOP] and [Lifecycle.Event.ON_DESTROY] events
 * in its respective callback methods.
 *
 * Subclasses must call `super` when overriding
 * [Service.onCreate] or [Service.onDestroy].
 */
abstract class LifecycleService : Service(), LifecycleOwner {
    override val lifecycle: Lifecycle
        get() = registry.lifecycle

    val registry = ServiceLifecycleDispatcher(this)

    /**
     * Returns null, so clients get no binder; a bind still dispatches ON_START.
     */
    final override fun onBind(intent: Intent): IBinder? {
        registry.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        // ON_CREATE is dispatched before the platform callback runs.
        registry.onServicePreSuperOnCreate()
        super.onCreate()
    }

    final override fun onStart(intent: Intent?, startId: Int) {
        registry.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        // ON_STOP goes out before ON_DESTROY, and both go out before super.onDestroy().
        registry.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
