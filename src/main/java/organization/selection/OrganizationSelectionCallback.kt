/*
 * Reacts to events from the organization selection dialog, either by showing a nested detail sheet
 * or by handing a refresh flag back to the screen underneath before closing.
 */
package organization.selection

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import kotlin.Unit
import news.molo.android.feature.settings.organization.OrganizationSelectionFragment
import news.molo.android.feature.source.DetailedOrganizationFragment

// kind 0 opens the details of the given organization id, any other kind closes the dialog.
class OrganizationSelectionCallback(
    private val fragment: OrganizationSelectionFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value fails at the !! below.
                val organizationId = value as Int?
                val detailFragment = DetailedOrganizationFragment()
                detailFragment.arguments = Bundle().apply {
                    putInt("organizationId", organizationId!!)
                }
                detailFragment.show(fragment.childFragmentManager, null)
            }
            else -> {
                // The summary fragment observes this key on its own entry. With no previous entry
                // nothing is set, but the dialog still closes.
                fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("refresh_organisations", true)
                fragment.dismiss()
            }
        }
    }
}
