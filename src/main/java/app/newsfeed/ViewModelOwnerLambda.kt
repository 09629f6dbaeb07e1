/*
 * Returns one of two things, chosen by kind, on each call: the creation extras or the view model
 * store of an owner that is resolved lazily. Even kinds from 0 to 22, and any kind outside 0 to
 * 23, return the owner's default creation extras. When the owner has no default factory, they
 * return CreationExtras.Empty instead. Odd kinds from 1 to 23 return the owner's viewModelStore.
 * Each branch reads lazyOwner.value, so the first call resolves the owner.
 */
package app.newsfeed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelOwnerLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Example: kind 4 on an owner without a default factory gives CreationExtras.Empty, and kind 5
     * gives its viewModelStore. Kind -1 or 24 falls to the else branch and returns extras.
     */
    override fun invoke(): Any = when (kind) {
        // The as? cast gives null when the owner does not implement
        // HasDefaultViewModelProviderFactory, so the elvis operator falls back to empty extras.
        0 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        // Every ViewModelStoreOwner exposes a store, so this branch needs no fallback.
        1 -> lazyOwner.value.viewModelStore
        2 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        3 -> lazyOwner.value.viewModelStore
        4 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        5 -> lazyOwner.value.viewModelStore
        6 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        7 -> lazyOwner.value.viewModelStore
        8 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        9 -> lazyOwner.value.viewModelStore
        10 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        11 -> lazyOwner.value.viewModelStore
        12 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        13 -> lazyOwner.value.viewModelStore
        14 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        15 -> lazyOwner.value.viewModelStore
        16 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        17 -> lazyOwner.value.viewModelStore
        18 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        19 -> lazyOwner.value.viewModelStore
        20 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        21 -> lazyOwner.value.viewModelStore
        22 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
        23 -> lazyOwner.value.viewModelStore
        else -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty)
    }
}
