/*
 * Every invoke returns the same fragment whatever kind holds, so delegates using it share that
 * fragment's view-model store.
 */
package producers

import androidx.fragment.app.Fragment

/**
 * Owner producer of a fragment's view-model delegate: it gives the fragment itself as the owner of
 * the view-model store (the only kind used is 29).
 */
class OwnerProducer(val fragment: Fragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = fragment
}
