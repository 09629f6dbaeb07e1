package app.callbacks

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.arch.core.internal.SafeIterableMap as SourceMap
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SingleLiveEvent"

/**
 * Type 0 delivers each new value to one observer only once;
 * type 1 keeps its sources observed while it is active.
 */
class SingleLiveEvent<T>(@JvmField val type: Int) : MutableLiveData<T>() {

    /**
     * Type 0 holds an AtomicBoolean here. For type 1, init leaves this null, and onActive and onInactive cast it
     * to SourceMap.
     */
    @JvmField
    var pending: Any? = null

    init {
        when (type) {
            1 -> {
            }
            else -> pending = AtomicBoolean(false)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        when (type) {
            0 -> {
                // This only warns. Every observer is still registered, but the shared pending flag
                // lets just one of them see each value.
                if (hasActiveObservers()) {
                    Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
                }
                val wrapper = SwitchLambda(0, this, observer)
                super.observe(owner, ObserverAdapter(0, wrapper))
            }
            else -> super.observe(owner, observer)
        }
    }

    /**
     * Type 1 starts observing each source forever; other types do nothing.
     */
    override fun onActive() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap<*, *>).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as Map.Entry<*, *>
                    (entry.key as LiveData<Any?>).observeForever(entry.value as Observer<Any?>)
                }
            }
            else -> return
        }
    }

    /**
     * Type 1 stops observing each source; other types do nothing.
     */
    override fun onInactive() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap<*, *>).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as Map.Entry<*, *>
                    (entry.key as LiveData<Any?>).removeObserver(entry.value as Observer<Any?>)
                }
            }
            else -> return
        }
    }

    override fun setValue(value: T) {
        when (type) {
            0 -> {
                (pending as AtomicBoolean).set(true)
                super.setValue(value)
            }
            else -> super.setValue(value)
        }
    }
}
