/*
 * Bundles the organization picker screen's views: the root layout, the close and save buttons and
 * the list.
 */
package news.molo.android.databinding

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of activity_organization_picker. */
class ActivityOrganizationPickerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeButton: Button,
    @JvmField val list: RecyclerView,
    @JvmField val saveButton: Button
) : ViewBinding {
    /**
     * Hands back the root passed to the constructor; nothing is looked up here.
     */
    override fun getRoot() = rootView
}
