/*
 * Construction registers a lifecycle observer on the fragment. getSystemService passes every
 * request except the layout inflater straight to the base context, and builds that one lazily from
 * the given or base inflater.
 */
package hilt

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * The context a Hilt fragment hands to its views: the activity context, tied to the fragment, whose
 * layout inflater is cloned into this wrapper. The fragment and the inflaters are dropped when the
 * fragment is destroyed.
 */
class HiltContextWrapper private constructor(
    base: Context,
    private var baseInflater: LayoutInflater?,
    private var fragment: Fragment?
) : ContextWrapper(base) {

    /**
     * Cached clone bound to this wrapper; null until first requested and again after destroy, when
     * a new request rebuilds it from the base context's inflater.
     */
    private var inflater: LayoutInflater? = null

    /**
     * After ON_DESTROY, getFragment throws IllegalStateException and getSystemService no longer
     * returns the earlier inflaters.
     */
    private val fragmentObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            fragment = null
            baseInflater = null
            inflater = null
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException with the given message when the context is
     * null.
     */
    constructor(base: Context?, fragment: Fragment) :
        this(requireNotNull(base) { "Fragment context must not be null" }, null, fragment)

    /**
     * The given inflater is kept, so the clone below starts from it instead of from the base
     * context's service.
     */
    constructor(baseInflater: LayoutInflater, fragment: Fragment) :
        this(baseInflater.context, baseInflater, fragment)

    init {
        // Runs after either secondary constructor delegates, so every instance observes its
        // fragment's lifecycle.
        requireNotNull(fragment).lifecycle.addObserver(fragmentObserver)
    }

    /** The fragment this context belongs to; fails once the fragment is destroyed. */
    fun getFragment(): Fragment = checkNotNull(fragment) { "The fragment has already been destroyed." }

    override fun getSystemService(name: String): Any? {
        // Only the layout inflater is wrapped; any other service name comes from the base context
        // as is.
        if (LAYOUT_INFLATER_SERVICE != name) {
            return baseContext.getSystemService(name)
        }
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
            // Cloning into this wrapper makes views inflated through it get this context; the
            // clone is made once and reused.
            inflater = baseInflater!!.cloneInContext(this)
        }
        return inflater
    }
}
