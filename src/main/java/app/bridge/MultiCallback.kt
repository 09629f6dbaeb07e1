package app.bridge

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController as w_2
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.SharedPrefs
import areas.AreaDialogCallbacks
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dialog.ConfirmDeleteAreaDialogFragment
import java.util.Optional
import app.receiver.MainActivityCallback as MainActivitySuccessHandler
import news.molo.android.MoloApplication as MoloNews
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.post.PostingFragment
import news.molo.android.feature.post.PostsPageFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.android.feature.source.DetailedOrganizationFragment

// One class implementing many callback interfaces; `kind` selects the behaviour
// for interfaces that are used at several call sites, `target` is the captured object.
class MultiCallback(val target: Any?, val kind: Int) :
        OnFailureListener,
        Toolbar.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy,
        SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback<Uri?>,
        OnSuccessListener<Any?> {
    override fun onActivityResult(o: Uri?) {
        val uri = o as Uri?
        val fragment = target as ProfileFragment
        fragment.viewModel
                .photoUriSubject
                .onNext(if (uri == null) Optional.empty() else Optional.of(uri))
        if (uri != null) {
            // binding!! throws if the view has already been destroyed when the picker result
            // arrives.
            fragment._binding!!.imageView.setImageURI(uri)
            fragment._binding!!.deleteButton.visibility = View.VISIBLE
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            // The photo dialog is shown only after a real selection, never on cancel.
            fragment.imageSourceDialog.show(childFragmentManager, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    override fun onConfigureTab(tabLayoutMediator: TabLayout.Tab, i: Int) {
        when (kind) {
            9 -> {
                val fragment = target as BookmarksFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                // Only tab positions 0 and 1 exist; any other position throws rather than showing
                // an unlabelled tab.
                tabLayoutMediator.setText(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131951660
                            }
                        } else {
                            2131951661
                        }
                )
            }
            21 -> {
                val fragment = target as PostsPageFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tabLayoutMediator.setText(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131952060
                            }
                        } else {
                            2131952061
                        }
                )
            }
            else -> {
                val fragment = target as DetailedOrganizationFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tabLayoutMediator.setText(
                        if (i != 0) {
                            if (i != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                2131952039
                            }
                        } else {
                            2131952040
                        }
                )
            }
        }
    }

    override fun onRefresh() {
        when (kind) {
            // Kinds 16 and 18 trigger a refresh; every other kind reloads the postings.
            16 -> ((target as EventsFragment)).viewModel.refreshSubject.onNext(Unit)
            18 -> ((target as NewsFeedFragment)).viewModel.refreshSubject.onNext(Unit)
            else -> ((target as PostingFragment)).viewModel.loadPostings()
        }
    }

    override fun onFailure(exception: Exception) {
        Log.d(MoloNews::class.java.getName(), "Failed to fetch InstanceID")
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = (target as AreaSelectionFragment)
        val context = fragment.requireContext()
        val userUID = SharedPrefs.authHeader(SharedPrefs.read(context))
        // A missing or empty user UID navigates away instead of opening the delete confirmation.
        if (userUID == null || userUID.length == 0) {
            val navController: w_2 = NavHostFragment.findNavController(fragment)
            val bundle = Bundle()
            navController.navigate(2131296813, bundle, null)
        } else {
            ConfirmDeleteAreaDialogFragment(AreaDialogCallbacks(fragment, 3))
                    .show(fragment.childFragmentManager, null)
        }
        // The click is always reported as consumed, whichever branch ran.
        return true
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            // Kind 3 routes to the main-activity handler.
            3 -> (target as MainActivitySuccessHandler).invoke(o)
        }
    }
}
