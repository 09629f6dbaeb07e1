/*
 * Wraps an organization summary layout whose root view is its RecyclerView.
 */
package news.molo.android.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of organization_summary. */
class OrganizationSummaryBinding(
    private val rootView: RecyclerView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * bind throws ClassCastException when the view it is given is not a RecyclerView.
         */
        @JvmStatic
        fun bind(view: View): OrganizationSummaryBinding {
            // the layout's root is the list itself
            val recyclerView = view as RecyclerView
            // rootView and recyclerView therefore hold the same object.
            return OrganizationSummaryBinding(recyclerView, recyclerView)
        }
    }
}
