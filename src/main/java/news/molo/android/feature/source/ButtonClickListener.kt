/*
 * Handles both buttons of the organization detail dialog with one listener class, choosing the
 * action by the kind given at construction. The link button reads the homepage from the view
 * model's organizationLiveData, so it only acts once a load has posted an organization.
 */
package news.molo.android.feature.source

import android.content.Intent
import android.net.Uri
import android.view.View

/** Kind 0 closes the screen; any other kind opens the organization's homepage. */
class ButtonClickListener(
    val fragment: DetailedOrganizationFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                // Nothing happens before the organization has loaded or when it has no homepage.
                val homepage = fragment.viewModel.organizationLiveData.value?.homepage
                if (!homepage.isNullOrEmpty()) {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(homepage)))
                }
            }
        }
    }
}
