package organization.selection

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.data.remote.OrganizationRepository
import app.data.remote.ProfileRepository
import app.network.loginToStub
import app.network.stubApiClient
import news.molo.android.core.model.OrganizationListItem
import news.molo.android.core.model.OrganizationType
import news.molo.api.network.api.OrganizationsApi
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J48/J49: the organizations of one type come with that type's push switch on top. */
@RunWith(RobolectricTestRunner::class)
class OrganizationSelectionViewModelTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun listFor(type: OrganizationType): List<OrganizationListItem> {
        val users = client.createService(UsersApi::class.java)
        val viewModel = OrganizationSelectionViewModel(
            OrganizationRepository(client.createService(OrganizationsApi::class.java), users, application),
            ProfileRepository(users, application), SavedStateHandle(mapOf("type" to type)), application
        )
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.organizations.value!!
    }

    @Test
    fun pushHeaderOfTheTypeComesFirst() {
        loginToStub(client, context = application)
        val official = listFor(OrganizationType.OFFICIAL)
        assertEquals(OrganizationListItem.OfficialPushHeader(false), official.first())
        val organizations = official.drop(1).map { (it as OrganizationListItem.OrganizationItem).organization }
        assertTrue(organizations.isNotEmpty())
        assertTrue(organizations.all { it.type == OrganizationType.OFFICIAL })
    }

    @Test
    fun unknownTypeHasNoPushHeader() {
        loginToStub(client, context = application)
        assertTrue(listFor(OrganizationType.UNKNOWN).all { it is OrganizationListItem.OrganizationItem })
    }
}
