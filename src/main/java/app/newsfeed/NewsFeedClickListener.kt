/*
 * Handles clicks for the feed's organization-type filter, which appears as two linked sets of
 * checkboxes (source and target), plus one action button. Each type click toggles the type in the
 * view model and then copies the clicked box's checked state onto its twin, so both sets stay in
 * step. Any other mode routes the user to sign-in or to the creator screen depending on whether a
 * stored token exists.
 */
package app.newsfeed

import androidx.navigation.fragment.NavHostFragment
import app.util.securePreferences
import app.util.token
import android.os.Bundle
import android.view.View
import news.molo.android.R
import news.molo.android.core.model.OrganizationType
import news.molo.android.feature.molos.NewsFeedFragment

/**
 * Modes 0 to 2 are clicks on the source boxes (collective, official, news); modes 3 to 5 are
 * clicks on the target boxes, in the order news, collective, official.
 */
class NewsFeedClickListener(private val fragment: NewsFeedFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.COLLECTIVE)
                // The clicked box has already changed its own state, so its value is read and
                // copied to the twin rather than inverted.
                fragment.binding!!.collectiveTarget.isChecked = fragment.binding!!.collectiveSource.isChecked
            }
            1 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.OFFICIAL)
                fragment.binding!!.officialTarget.isChecked = fragment.binding!!.officialSource.isChecked
            }
            2 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.NEWS)
                fragment.binding!!.newsTarget.isChecked = fragment.binding!!.newsSource.isChecked
            }
            3 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.NEWS)
                // Same pairing as mode 2 but copied the other way, from target to source.
                fragment.binding!!.newsSource.isChecked = fragment.binding!!.newsTarget.isChecked
            }
            4 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.COLLECTIVE)
                fragment.binding!!.collectiveSource.isChecked = fragment.binding!!.collectiveTarget.isChecked
            }
            5 -> {
                fragment.viewModel.toggleOrganizationType(OrganizationType.OFFICIAL)
                fragment.binding!!.officialSource.isChecked = fragment.binding!!.officialTarget.isChecked
            }
            else -> {
                // A null or empty token both count as signed out and open the sign-in screen.
                if (fragment.requireContext().securePreferences.token.isNullOrEmpty()) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.signInFragmentUi, Bundle(), null)
                } else {
                    NavHostFragment.findNavController(fragment).navigate(R.id.creatorFragment, Bundle(), null)
                }
            }
        }
    }
}
