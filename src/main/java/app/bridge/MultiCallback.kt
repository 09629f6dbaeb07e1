/*
 * Adapts one captured object to several Android and Play Services callback interfaces, so each
 * call site needs just one instance. Each override casts `target` to the type its branch expects
 * and passes the event into that object's view model, view binding, navigation or handler. For
 * interfaces used at several call sites, the integer `kind` picks the branch, so the caller must
 * pair each `kind` with a `target` of the matching type or the cast throws ClassCastException. No
 * state is kept beyond the two constructor values, so one instance may receive any number of calls
 * in any order.
 */
package app.bridge

import news.molo.android.R
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import areas.AreaDialogCallbacks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import dialog.AreaContactDialogFragment
import androidx.navigation.NavController
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import app.receiver.MainActivityCallback
import news.molo.android.MoloApplication
import news.molo.android.feature.area.AreaSelectionFragment
import news.molo.android.feature.bookmark.BookmarksFragment
import news.molo.android.feature.event.EventsFragment
import news.molo.android.feature.molos.NewsFeedFragment
import news.molo.android.feature.post.PostingFragment
import news.molo.android.feature.post.PostsPageFragment
import news.molo.android.feature.profile.ProfileFragment
import news.molo.android.feature.source.DetailedOrganizationFragment
import app.prefs.SharedPrefs
import startup.InstanceIdSuccessHandler
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// One class implementing many callback interfaces; `kind` selects the behaviour
// for interfaces that are used at several call sites, `target` is the captured object.
class MultiCallback(val target: Any?, val kind: Int) :
        ActivityResultCallback<Uri?>,
        TabLayoutMediator.TabConfigurationStrategy,
        SwipeRefreshLayout.OnRefreshListener,
        OnSuccessListener<Any?>,
        OnMenuItemClickListener,
        OnFailureListener {
    /**
     * Receives the photo picker result for a ProfileFragment; a null `uri` means the user picked
     * nothing and only the relay update and a log line happen.
     */
    override fun onActivityResult(uri: Uri?) {
        val fragment = target as ProfileFragment
        // The relay is fed in both cases, so subscribers see an explicit Optional.empty() rather
        // than getting no event when the picker is cancelled.
        fragment.viewModel
                .photoUriSubject
                .accept(if (uri == null) Optional.empty() else Optional.of(uri))
        if (uri != null) {
            // The `!!` accesses require the fragment's view binding to still exist when the result
            // arrives, or a NullPointerException is thrown.
            fragment._binding!!.profileImageView.setImageURI(uri)
            fragment._binding!!.removePhotoButton.visibility = View.VISIBLE
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            // After a photo is chosen, the fragment's own image-source dialog opens in its child
            // fragment manager with no tag.
            fragment.imageSourceDialog.show(childFragmentManager, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * Gives each tab its label: `kind` 9 means bookmarks, 21 means posts page, and any other value
     * means organization page. Only positions 0 (articles) and 1 (events) are valid. For example,
     * kind 21 at position 1 gets posts_tab_events, while position 2 throws
     * IllegalArgumentException.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            9 -> {
                val fragment = target as BookmarksFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tab.setText(
                        if (position != 0) {
                            if (position != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                R.string.bookmarks_tab_events
                            }
                        } else {
                            R.string.bookmarks_tab_articles
                        }
                )
            }
            21 -> {
                val fragment = target as PostsPageFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tab.setText(
                        if (position != 0) {
                            if (position != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                R.string.posts_tab_events
                            }
                        } else {
                            R.string.posts_tab_articles
                        }
                )
            }
            else -> {
                // Every `kind` other than 9 and 21 lands here, so an unexpected value is treated
                // as an organization page.
                val fragment = target as DetailedOrganizationFragment
                // Reading the adapter fails if it has not been initialized yet
                fragment.pagerAdapter
                tab.setText(
                        if (position != 0) {
                            if (position != 1) {
                                throw IllegalArgumentException(
                                        "Valid positions are between 0 and 1"
                                )
                            } else {
                                R.string.organization_tab_events
                            }
                        } else {
                            R.string.organization_tab_articles
                        }
                )
            }
        }
    }

    /**
     * Handles pull-to-refresh: kind 16 pushes Unit into the events refresh subject, kind 18 into
     * the news feed trigger, and any other kind calls the posting view model's load directly
     * instead of going through a stream.
     */
    override fun onRefresh() {
        when (kind) {
            16 -> (target as EventsFragment).viewModel.refreshSubject.onNext(Unit)
            18 -> (target as NewsFeedFragment).viewModel.refreshTrigger.accept(Unit)
            else -> (target as PostingFragment).viewModel.loadPostings()
        }
    }

    /**
     * The failure is only logged at debug level under the application class name; the exception is
     * not rethrown and nothing is retried.
     */
    override fun onFailure(exception: Exception) {
        Log.d(MoloApplication::class.java.getName(), "Failed to fetch InstanceID")
    }

    /**
     * Opens the area contact flow for AreaSelectionFragment, but only for a user with a stored
     * auth header.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = target as AreaSelectionFragment
        val context = fragment.requireContext()
        val userUID = SharedPrefs.authHeader(SharedPrefs.read(context))
        // A null or zero-length header counts as logged out and sends the user to the global login
        // destination with an empty bundle.
        if (userUID == null || userUID.length == 0) {
            val navController: NavController = NavHostFragment.findNavController(fragment)
            val bundle = Bundle()
            navController.navigate(R.id.action_global_login, bundle, null)
        } else {
            // A logged-in user gets the contact dialog, whose callbacks are bound back to this
            // same fragment.
            AreaContactDialogFragment(AreaDialogCallbacks(fragment, 3))
                    .show(fragment.childFragmentManager, null)
        }
        // Returning true in both branches marks the menu click as consumed.
        return true
    }

    /**
     * Forwards the raw success result unchanged: kind 3 goes to MainActivityCallback, and any
     * other kind to InstanceIdSuccessHandler.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            3 -> (target as MainActivityCallback).invoke(o)
            else -> (target as InstanceIdSuccessHandler).invoke(o)
        }
    }
}
