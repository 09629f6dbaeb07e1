/*
 * Serves as the observer for both LiveData streams of DetailedOrganizationViewModel, so each value
 * arrives as Any? and is cast according to kind. Wiring a stream to the wrong kind throws
 * ClassCastException.
 */
package news.molo.android.feature.source

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import news.molo.android.R
import news.molo.android.core.model.Organization
import state.ErrorEvent
import state.ViewEvent

/** Kind 0 reacts to the load state, any other kind shows the loaded organization. */
class StateCallback(
    val fragment: DetailedOrganizationFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Loading and Loaded produce nothing here; the loaded data is drawn by the other
                // kind.
                if (value as ViewEvent<*> is ErrorEvent) {
                    Toast.makeText(fragment.requireContext(), R.string.organization_load_failed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val organization = value as Organization
                // The binding is null once the fragment's view is gone, so a late value is dropped
                // instead of touching released views.
                val binding = fragment.binding ?: return
                binding.titleView.text = organization.title
                binding.subtitleView.text = organization.name
                binding.descriptionView.text = organization.description
                binding.actionButton.visibility = if (organization.homepage.isEmpty()) View.GONE else View.VISIBLE
                Glide.with(fragment).load(organization.image).into(binding.logoView)
            }
        }
    }
}
