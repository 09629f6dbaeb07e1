/*
 * Exposes a fragment's Hilt component and Hilt's activity lookup under extra names.
 */
package hilt

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * A fragment's component manager: builds the fragment component once from the host activity's
 * component (Hilt's FragmentComponentManager) and keeps it.
 */
open class HiltComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {

    /** The fragment component, built on the first call. */
    fun getComponent(): Any = generatedComponent()

    /**
     * All three functions pass the same argument to FragmentComponentManager.findActivity and so
     * return the same result; unwrap and unwrapActivity are also static for Java callers.
     */
    companion object {
        /** The activity behind a (possibly wrapped) context. */
        fun findActivity(context: Context): Context = FragmentComponentManager.findActivity(context)

        @JvmStatic
        fun unwrap(context: Context): Context = FragmentComponentManager.findActivity(context)

        @JvmStatic
        fun unwrapActivity(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
