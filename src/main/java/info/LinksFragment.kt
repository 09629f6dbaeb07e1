/*
 * Two buttons send link requests to an activity-scoped view model, and each URL it publishes is
 * opened with an ACTION_VIEW intent.
 */
package info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import news.molo.android.R
import news.molo.android.core.model.MoloLinkType
import news.molo.mapping.MoloLinksViewModel

/** Last onboarding page: opens the privacy policy and the terms of use in the browser. */
class LinksFragment : Fragment(R.layout.onboarding_page_links) {

    /**
     * Scoped to the activity, so the model and its openUrl value outlive this page and are shared
     * with other fragments of that activity.
     */
    val viewModel: MoloLinksViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.onboarding_privacy_button).setOnClickListener { viewModel.requestLink(MoloLinkType.PRIVACY) }
        view.findViewById<View>(R.id.onboarding_terms_button).setOnClickListener { viewModel.requestLink(MoloLinkType.TERMS) }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed;
        // startActivity throws ActivityNotFoundException when no app handles the URL.
        viewModel.openUrl.observe(viewLifecycleOwner) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }
}
