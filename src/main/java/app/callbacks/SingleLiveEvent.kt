package app.callbacks

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.arch.core.internal.SafeIterableMap
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SingleLiveEvent"

/** The sources of a type-1 event: each observed LiveData with its observer. */
private typealias SourceMap = SafeIterableMap<LiveData<Any?>, Observer<Any?>>

/**
 * Type 0 delivers each new value to one observer only once;
 * type 1 keeps its sources observed while it is active.
 */
class SingleLiveEvent<T>(@JvmField val type: Int) : MutableLiveData<T>() {

    /**
     * Type 0 holds an AtomicBoolean here. For type 1, init puts an empty SourceMap here, and onActive and
     * onInactive cast it to SourceMap.
     */
    @JvmField
    var pending: Any? = null

    init {
        when (type) {
            1 -> {
                pending = SourceMap()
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
     * Type 1 observes each source with its observer, forever; other types do nothing.
     */
    override fun onActive() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap).iterator()
                while (iterator.hasNext()) {
                    val source = iterator.next()
                    source.key.observeForever(source.value)
                }
            }
            else -> return
        }
    }

    /**
     * Type 1 removes each source's observer; other types do nothing.
     */
    override fun onInactive() {
        when (type) {
            1 -> {
                val iterator = (pending as SourceMap).iterator()
                while (iterator.hasNext()) {
                    val source = iterator.next()
                    source.key.removeObserver(source.value)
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

    /** Sets [value] (on the main thread), as setValue does for this event's type. */
    fun emit(value: T) {
        setValue(value)
    }
}
