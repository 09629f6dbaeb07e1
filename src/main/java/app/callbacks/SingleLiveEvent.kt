package app.callbacks

import android.util.Log
import androidx.lifecycle.D_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.collections.SourceMap
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SingleLiveEvent"

/**
 * Type 0 delivers each new value to one observer only once;
 * type 1 keeps its sources observed while it is active.
 */
class SingleLiveEvent<T>(@JvmField val type: Int) : MutableLiveData<T>() {

    /**
     * Type 0 holds an AtomicBoolean here. For type 1, init leaves this null, and f and g cast it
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
     * Type 1 calls e on each source's h; other types do nothing.
     */
    override fun f() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap).iterator()
                while (iterator.hasNext()) {
                    val source = (iterator.next() as Map.Entry<*, *>).value as D_2
                    source.h.e(source)
                }
            }
            else -> return
        }
    }

    /**
     * Type 1 calls i on each source's h; other types do nothing.
     */
    override fun g() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap).iterator()
                while (iterator.hasNext()) {
                    val source = (iterator.next() as Map.Entry<*, *>).value as D_2
                    source.h.i(source)
                }
            }
            else -> return
        }
    }

    override fun k(value: T) {
        when (type) {
            0 -> {
                (pending as AtomicBoolean).set(true)
                super.k(value)
            }
            else -> super.k(value)
        }
    }
}
