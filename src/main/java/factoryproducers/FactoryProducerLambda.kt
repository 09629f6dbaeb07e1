/*
 * Supplies the factory for a view-model delegate at the moment the delegate first creates its view
 * model.
 */
package factoryproducers

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer of a view-model delegate (kinds 1 and 2): the default factory of the lazily
 * resolved [owner], or the [fragment]'s own default factory when the owner has none.
 */
class FactoryProducerLambda(val fragment: Fragment, val owner: Lazy<Any?>, val kind: Int) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value forces the lazy owner on the first call; an owner that is null or has no
     * default factory falls back to the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
