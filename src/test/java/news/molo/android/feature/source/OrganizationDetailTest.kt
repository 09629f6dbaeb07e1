package news.molo.android.feature.source

import android.os.Bundle
import android.widget.TextView
import app.network.idleUntil
import app.network.navFragments
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J50: the organization detail (as event detail opens it, with "organizationId") shows the stub's organization. */
@RunWith(RobolectricTestRunner::class)
class OrganizationDetailTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun detailShowsTheOrganization() {
        val main = startMainActivity(server.baseUrl(), loggedIn = false)
        main.navController.navigate(R.id.action_to_organization_detail, Bundle().apply { putInt("organizationId", 3) }, null)
        var title: TextView? = null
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
