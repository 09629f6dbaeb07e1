/*
 * Drives the organization selection through the UI against the stub and checks the results through
 * the users API with the stored auth header. openOfficialSelection is the shared path every test
 * starts from: settings, its second tab, the second summary row, then the selection list. The
 * tests cover the per-organization choice, the push switch, reopening after a back step, and
 * requests that fail once the stub is stopped.
 */
package news.molo.android.feature.settings.organization

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.network.stubApiClient
import app.prefs.SharedPrefs
import com.google.android.material.tabs.TabLayout
import news.molo.android.R
import news.molo.android.feature.MainActivity
import news.molo.android.feature.settings.SettingsFragment
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import organization.selection.OrganizationSummaryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings -> Organisationen -> the official row opens its organizations; what is chosen there reaches the stub. */
@RunWith(RobolectricTestRunner::class)
class OrganizationSelectionTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * A getter, so each use builds a new client for the current base URL.
     */
    private val users get() = stubApiClient(server.baseUrl()).createService(UsersApi::class.java)

    private fun token(main: MainActivity) = SharedPrefs.authHeader(SharedPrefs.read(main))

    /** Opens the selection for official organizations as the user does; returns its list once it shows rows. */
    private fun openOfficialSelection(main: MainActivity, fromMenu: Boolean = true): RecyclerView {
        // With fromMenu false, the path starts from a settings screen that is already shown.
        if (fromMenu) assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings))
        idleUntil { navFragments(main).any { it is SettingsFragment && it.view != null } }
        val settings = navFragments(main).first { it is SettingsFragment }
        // Tab index 1 is the organizations tab. The summary list must then show three rows before
        // one is picked.
        settings.requireView().findViewById<TabLayout>(R.id.organization_tabs).getTabAt(1)!!.select()
        var types: RecyclerView? = null
        idleUntil {
            types = settings.childFragmentManager.fragments.firstOrNull { it is OrganizationSummaryFragment }?.view?.findViewById(R.id.recycler_view)
            (types?.childCount ?: 0) == 3
        }
        types!!.getChildAt(1).performClick() // news, official, collective
        var list: RecyclerView? = null
        idleUntil {
            list = navFragments(main).firstOrNull { it is OrganizationSelectionFragment }?.view?.findViewById(R.id.organization_picker_list)
            (list?.childCount ?: 0) == 3 // the push switch and two organizations
        }
        // The wait above is not asserted, so if it gave up the list may still be null and this
        // throws.
        return list!!
    }

    @Test
    fun twoChosenOrganizationsReachTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val list = openOfficialSelection(main)
        // The row of the organization [name] while it shows the selection [label].
        fun row(name: CharSequence, label: Int) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.organization_name)?.text == name && it.findViewById<View>(label).visibility == View.VISIBLE }
        // Both start with all their topics; each tap moves one on: none, then by topic.
        val first = list.getChildAt(1).findViewById<TextView>(R.id.organization_name).text
        list.getChildAt(1).findViewById<View>(R.id.organization_selection_button).performClick()
        // One tap each moves both organizations from all topics to none.
        list.getChildAt(2).findViewById<View>(R.id.organization_selection_button).performClick()
        assertTrue(idleUntil { row(first, R.id.organization_none_label) != null })
        // A second tap on the first organization moves it on to by topic. That leaves one by topic
        // and one deselected, which the stub check below expects.
        row(first, R.id.organization_none_label)!!.findViewById<View>(R.id.organization_selection_button).performClick()
        assertTrue(idleUntil { row(first, R.id.organization_by_tag_label) != null })
        navFragments(main).first { it is OrganizationSelectionFragment }.requireView().findViewById<View>(R.id.organization_picker_save).performClick()

        assertTrue(idleUntil {
            val official = users.usersSummaryList(token(main)).blockingFirst().overview.first { it.type == "official" }
            // The summary list is fetched again on every check until the saved choice shows.
            official.byTag == 1 && official.deselected == 1
        })
    }

    @Test
    fun pushSwitchReachesTheStub() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val list = openOfficialSelection(main)
        list.getChildAt(0).findViewById<View>(R.id.push_toggle_button).performClick()

        // Succeeds once the stub reports push enabled for official organizations.
        assertTrue(idleUntil { users.usersPushList(token(main)).blockingFirst().pushOfficial })
    }

    @Test
    fun summariesOpenTheSelectionAfterGoingBack() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        openOfficialSelection(main)
        navFragments(main).first { it is OrganizationSelectionFragment }.requireView().findViewById<View>(R.id.organization_picker_close).performClick()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings)) // a second settings screen, then back to the first
        // Two settings fragments in the nav host show that the second screen is on top; going back
        // must leave just one.
        idleUntil { navFragments(main).count { it is SettingsFragment } == 2 }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { navFragments(main).count { it is SettingsFragment } == 1 }
        // The remaining settings screen is already shown, so the menu is not used again. The
        // summaries must still open the selection.
        openOfficialSelection(main, fromMenu = false)
    }

    @Test
    fun failedRequestsDoNotEndTheApp() {
        val errors = mutableListOf<Throwable>() // on a device, an error that reaches RxJava's global handler ends the app
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val main = startMainActivity(server.baseUrl(), loggedIn = true)
            val list = openOfficialSelection(main)
            val selection = { navFragments(main).firstOrNull { it is OrganizationSelectionFragment }?.view }
            // Stopping the server makes every following request fail. Each of the three actions
            // below must handle that without an error reaching the handler.
            server.stop()
            list.getChildAt(0).findViewById<View>(R.id.push_toggle_button).performClick()
            // The bounded wait gives a failed request time to reach the handler; the assertion
            // after it expects the list to be still empty.
            idleUntil(1000) { errors.isNotEmpty() }
            assertEquals("push switch", emptyList<Throwable>(), errors)
            selection()!!.findViewById<View>(R.id.organization_picker_save).performClick()
            idleUntil(1000) { errors.isNotEmpty() }
            assertEquals("save", emptyList<Throwable>(), errors)
            selection()!!.findViewById<View>(R.id.organization_picker_close).performClick()
            idleUntil { selection() == null }
            val settings = navFragments(main).first { it is SettingsFragment }
            settings.childFragmentManager.fragments.first { it is OrganizationSummaryFragment }.requireView()
                .findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick() // the list cannot load now
            idleUntil(1000) { errors.isNotEmpty() }
            assertEquals("opening", emptyList<Throwable>(), errors)
            // The selection still opens even though its list cannot load.
            assertTrue(selection() != null)
        } finally {
            // Restores RxJava's default handler so that the collecting one does not carry over
            // into other tests.
            RxJavaPlugins.reset()
        }
    }
}
