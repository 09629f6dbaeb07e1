/*
 * Gives Java callers a static entry point that leaves the choice of a fragment's factory to
 * SharedPrefs.wrapFactory.
 */
package viewmodelfactories

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.prefs.SharedPrefs

object ViewModelFactories {
    /** The Hilt default view-model factory of [fragment] (see SharedPrefs.wrapFactory). */
    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        SharedPrefs.wrapFactory(fragment, delegate)
}
