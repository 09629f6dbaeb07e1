package news.molo.android.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import news.molo.android.R

/** View binding of organization_summary. */
class OrganizationSummaryBinding(
    private val rootView: RecyclerView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): OrganizationSummaryBinding {
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
            return OrganizationSummaryBinding(recyclerView, recyclerView)
        }
    }
}
