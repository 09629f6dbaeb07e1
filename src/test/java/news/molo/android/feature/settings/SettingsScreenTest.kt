/*
 * Opens the settings through the main activity's menu and checks the tab titles against the app's
 * string resources. It then looks for the stub's topic Politik in the topics list. Finally it
 * sends the app away and back and counts the topics view model's disposables around one
 * location_change_action broadcast, so exactly one new load must follow.
 */
package news.molo.android.feature.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import app.tags.ui.TagsFragment
import com.google.android.material.tabs.TabLayout
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed's top menu opens the settings, whose tabs are topics and organizations; the topics tab shows the stub's tags. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Collects all texts under a view depth-first, each followed by a space so that neighbouring
     * texts don't run together. Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + " "
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun menuOpensSettingsWithTopicsAndOrganizationTabs() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings))
        assertTrue(idleUntil { navFragments(main).any { it is SettingsFragment && it.view != null } })
        val settings = navFragments(main).first { it is SettingsFragment }
        val tabs = settings.requireView().findViewById<TabLayout>(R.id.organization_tabs)
        assertEquals(listOf(main.getString(R.string.tab_settings_topics), main.getString(R.string.tab_settings_organizations)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        var topics: RecyclerView? = null
        // This wait is not asserted; a list that never fills fails at the contains check below
        // instead.
        idleUntil {
            topics = settings.childFragmentManager.fragments.firstOrNull { it is TagsFragment }?.view?.findViewById(R.id.recycler_view)
            (topics?.childCount ?: 0) > 0
        }
        assertTrue(texts(topics!!).contains("Politik"))

        // The user leaves the app and returns; a change of area then reloads the topics once.
        app.network.leaveAndReturn(main)
        val tags = (settings.childFragmentManager.fragments.first { it is TagsFragment } as TagsFragment).viewModel.value
        // The disposable count stands for the number of loads started. sendBroadcastSync delivers
        // before it returns, so the count can be read right after.
        val loads = tags.disposables.size()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(main).sendBroadcastSync(android.content.Intent("location_change_action"))
        assertEquals(loads + 1, tags.disposables.size())
    }
}
