/*
 * Supplies what a view-model lookup needs from an owner that is resolved lazily, chosen by kind.
 * Even kinds from 0 to 26, and any kind not listed, return the owner's ViewModelStore. Odd kinds
 * from 1 to 27 return its default CreationExtras. Kind 28 returns owner itself. Reading the Lazy
 * creates the owner on the first call, so the provider must be invoked only when that owner can be
 * produced.
 */
package app.ui.observers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelStoreProvider(val owner: Any, val kind: Int) : () -> Any {
    /**
     * The result is typed Any, so the caller must cast it to what its kind returns; for example,
     * kind 4 gives a ViewModelStore and kind 5 gives CreationExtras.
     */
    override fun invoke(): Any {
        when (kind) {
            // A non-Lazy owner throws ClassCastException here. The type argument is not checked,
            // so a Lazy of another type fails only when its value is used as a
            // ViewModelStoreOwner.
            0 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            // An owner without a default factory yields CreationExtras.Empty instead of null.
            1 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            // Kinds 2 through 27 repeat the pattern of kinds 0 and 1 by parity: an even kind
            // returns the store and an odd kind returns the extras.
            2 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            3 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            5 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            7 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            9 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            11 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            12 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            13 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            14 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            15 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            16 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            17 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            18 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            19 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            20 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            21 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            22 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            23 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            24 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            25 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            26 -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
            27 -> return ((owner as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            // Kind 28 returns owner exactly as given and casts nothing, so an object of any type
            // passes through.
            28 -> return owner
            else -> return (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
        }
    }
}
