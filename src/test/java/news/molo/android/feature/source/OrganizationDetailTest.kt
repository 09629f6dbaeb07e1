/*
 * Opens an event detail through openEventDetail on the stub, taps its organization button, and
 * waits for the organization detail's title to be filled. Title, subtitle and description are then
 * compared with the texts the stub serves.
 */
package news.molo.android.feature.source

import android.widget.TextView
import app.network.idleUntil
import app.network.navFragments
import news.molo.android.R
import news.molo.android.feature.event.openEventDetail
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event detail's organization button opens the detail of the event's organization (the stub's city administration). */
@RunWith(RobolectricTestRunner::class)
class OrganizationDetailTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eventDetailOpensItsOrganization() {
        val (main, detail) = openEventDetail(server)
        detail.binding!!.organizationButton.performClick()
        var title: TextView? = null
        // The title view is looked up on each check because the organization fragment appears only
        // after navigation. An empty title means its data has not arrived yet.
        assertTrue(idleUntil {
            title = navFragments(main).firstOrNull { it is DetailedOrganizationFragment }?.view?.findViewById(R.id.organization_title)
            title?.text?.isNotEmpty() == true
        })
        val view = navFragments(main).first { it is DetailedOrganizationFragment }.requireView()
        assertEquals("Verwaltung", title!!.text.toString())
        assertEquals("Stadtverwaltung Bremen", view.findViewById<TextView>(R.id.organization_subtitle).text.toString())
        assertEquals("Mitteilungen der Stadt.", view.findViewById<TextView>(R.id.organization_description).text.toString())
    }
}
