/*
 * Gives the info screen its layout and makes the activity's Hilt view-model factory its default
 * one.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import news.molo.android.R

/** Base of the info screen (kind 1); its view models come from the activity's Hilt factory. */
abstract class InfoFragmentBase(private val kind: Int) : Fragment(R.layout.fragment_info) {

    /**
     * requireActivity throws IllegalStateException while the fragment is not attached; the plain
     * default factory becomes the delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}
