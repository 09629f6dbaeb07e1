/*
 * Supplies a view-model store or creation extras on demand, reading the lazy owner only when
 * invoked.
 */
package storeproducers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Store and extras producers of a view-model delegate over the lazily resolved [owner]: kinds 19
 * and 21 give the owner's view-model store, kinds 20 and 22 its default creation extras (empty
 * when the owner has none).
 */
class StoreOwnerLambda<T>(val owner: Lazy<Any?>, val kind: Int) : () -> T {
    /**
     * The cast to T is unchecked, so callers must match T to kind; any kind other than 19 or 21
     * takes the extras branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        19, 21 -> (owner.value as ViewModelStoreOwner).viewModelStore
        else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    } as T
}
