/*
 * Builds the summary view model on a repository backed by the stub's organizations and users
 * services, after logging in through the same client. fetchSummaries is called and the main looper
 * is idled, so the LiveData holds the result before it is read.
 */
package organization.selection

import android.content.Context
import android.os.Looper
import app.data.remote.OrganizationRepository
import app.network.loginToStub
import app.network.stubApiClient
import news.molo.android.core.model.OrganizationSummaryListItem
import news.molo.android.core.model.OrganizationType
import news.molo.api.network.api.OrganizationsApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The organization summary lists one row per organization type with the user's counts. */
@RunWith(RobolectricTestRunner::class)
class OrganizationSummaryViewModelTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val context = RuntimeEnvironment.getApplication() as Context

    @After
    fun stop() = server.stop()

    @Test
    fun summaryHasOneRowPerOrganizationType() {
        loginToStub(client, context)
        val viewModel = OrganizationSummaryViewModel(
            OrganizationRepository(client.createService(OrganizationsApi::class.java), client.createService(UsersApi::class.java), context)
        )
        viewModel.fetchSummaries()
        shadowOf(Looper.getMainLooper()).idle()

        // Every row must be a summary item; any other item type fails the cast.
        val rows = viewModel.organizations.value!!.map { (it as OrganizationSummaryListItem.OrganizationSummaryItem).summary }
        // Order matters: the list must equal exactly these three types, in this order.
        assertEquals(listOf(OrganizationType.NEWS, OrganizationType.OFFICIAL, OrganizationType.COLLECTIVE), rows.map { it.type })
        // A row's three counts must add to more than zero, so each type has at least one
        // organization counted for the user.
        rows.forEach { assertEquals(true, it.quantityAllTags + it.quantityByTag + it.quantityNone > 0) }
    }
}
