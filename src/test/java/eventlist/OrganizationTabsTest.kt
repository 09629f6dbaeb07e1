/*
 * Drives the organization detail screen against a stub server and checks the titles each tab's
 * list shows. It opens the detail for organization 2 through the main activity's nav controller.
 * On every poll it looks up the detail fragment and its EventFragment pages again, because they
 * appear only after navigation and paging. The page with mode 1 must show the article titles.
 * After the pager moves to item 1, the page with mode 0 must show the event titles.
 */
package eventlist

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.idleUntil
import app.network.navFragments
import app.network.scrolledTexts
import app.network.startMainActivity
import news.molo.android.R
import news.molo.android.feature.source.DetailedOrganizationFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The organization detail's two tabs list that organization's articles, then its events, from the stub. */
@RunWith(RobolectricTestRunner::class)
class OrganizationTabsTest {

    /**
     * Each test instance gets its own server on port 0, which stop shuts down after the test.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Returns an empty set while the page or its view does not exist yet, so the polled conditions
     * stay false instead of throwing. Comparing as a set ignores row order.
     */
    private fun shownTitles(page: EventFragment?, titleId: Int): Set<String> {
        val list = page?.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptySet()
        return scrolledTexts(list, titleId).toSet()
    }

    @Test
    fun tabsListTheOrganizationsArticlesAndEvents() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.navController.navigate(R.id.action_to_organization_detail, Bundle().apply { putInt("organizationId", 2) }, null)
        fun detail() = navFragments(main).firstOrNull { it is DetailedOrganizationFragment }
        // A page is matched by its mode. The assertions below pair mode 1 with article rows and
        // mode 0 with event rows.
        fun page(mode: Int) = detail()?.childFragmentManager?.fragments?.filterIsInstance<EventFragment>()?.firstOrNull { it.mode == mode }

        val articles = setOf("Hafenfest lockt tausende Besucher", "Windpark vor der Küste geht ans Netz")
        assertTrue(idleUntil { shownTitles(page(1), R.id.article_row_title) == articles })

        // Selecting item 1 shows the second tab. Its page is polled only after this switch.
        detail()!!.requireView().findViewById<ViewPager2>(R.id.organization_pager).currentItem = 1
        val events = setOf("Theaterabend: Der Sturm", "Flohmarkt am Deich")
        assertTrue(idleUntil { shownTitles(page(0), R.id.event_title) == events })
    }
}
