/*
 * Runs one of several deferred UI or data actions against the value it was built with, with index
 * choosing the action, and returns whatever that action yields. The caller must pair each index
 * with a value of the matching type, because every branch casts value and a mismatch throws
 * ClassCastException. Results differ by branch: a paging source, a WorkManager instance, an
 * activity, a configured fragment, Unit or null.
 */
package app.data.remote

import android.app.job.JobScheduler
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.feature.MainActivity
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.settings.SettingsFragment
import app.article.edit.PostingFormDialog
import app.location.EventLocationFragment
import app.areas.PreselectedAreasHolder as PreselectedAreas
import app.areas.MultiAreaSelectionFragment
import app.feed.UsersPagingSource
import app.prefs.SharedPrefs
import androidx.core.os.bundleOf
import app.article.edit.ArticleEditStateObserver
import androidx.work.impl.WorkManagerImpl

class ActionRunner(
    val value: Any,
    val index: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Any index not matched below, 1 and 2 included, reaches the else branch and casts value
        // to SettingsFragment.
        return when (index) {
            0 -> {
                val repository = value as EventRepository
                // The header is read from SharedPrefs when invoke runs, not when the runner is
                // built.
                val accessToken = SharedPrefs.authHeader(SharedPrefs.read(repository.context))
                UsersPagingSource(repository.usersApi, accessToken, 2)
            }
            3 -> {
                val activity = value as MainActivity
                activity.navController.navigate(R.id.feedFragment, Bundle(), null)
                Unit
            }
            4 -> {
                val fragment: Fragment = value as Fragment
                WorkManagerImpl.getInstance(fragment.requireContext())
            }
            5 -> {
                val fragment = value as BookmarksFragment
                fragment.requireActivity()
            }
            6 -> {
                (value as ComponentActivity).reportFullyDrawn()
                null
            }
            7 -> {
                val fragment: Fragment = value as EventLocationFragment
                WorkManagerImpl.getInstance(fragment.requireContext())
            }
            8 -> {
                val fragment = value as PostingFormDialog
                val areaSelectionFragment: Fragment = MultiAreaSelectionFragment(ArticleEditStateObserver(fragment, 0))
                // A null selection becomes an empty list, so the picker receives a
                // PreselectedAreasHolder in both cases.
                val areas = fragment.viewModel.selectedAreasState.value as List<Area>?
                areaSelectionFragment.arguments = bundleOf(Pair("preselectedAreas", PreselectedAreas(areas ?: emptyList())))
                areaSelectionFragment
            }
            else -> {
                val fragment = value as SettingsFragment
                fragment.requireActivity()
            }
        }
    }
}
