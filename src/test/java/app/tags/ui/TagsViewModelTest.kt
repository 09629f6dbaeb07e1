/*
 * Tests that TagsViewModel debounces the user's topic choice before sending it. The computation
 * scheduler is replaced by a TestScheduler, so time moves only when the test advances it. Tags
 * load synchronously through the stub client, and two selections are pushed in quick succession.
 * The server's state is read through the repository after one and after two simulated seconds.
 */
package app.tags.ui

import android.content.Context
import android.os.Looper
import app.data.remote.TagRepository
import app.network.loginToStub
import app.network.stubApiClient
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import news.molo.android.core.model.Tag
import news.molo.api.network.api.CategoriesApi
import news.molo.api.network.api.TagsApi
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
import java.util.concurrent.TimeUnit

/** The topics screen's view model loads the topics and sends the chosen ones once the choice rests. */
@RunWith(RobolectricTestRunner::class)
class TagsViewModelTest {

    private val server = StubServer.start(0)
    private val client = stubApiClient(server.baseUrl())
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Installed when the property initialiser runs, before any view model exists, so its timed
     * operators use the test clock; stop() resets it.
     */
    private val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
    private val repository = TagRepository(
        client.createService(CategoriesApi::class.java), client.createService(UsersApi::class.java),
        client.createService(TagsApi::class.java), context
    )

    @After
    fun stop() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /**
     * Reads the server's state through loadTags and keeps the ids of tags flagged as selected.
     */
    private fun selectedOnServer() = (repository.loadTags().blockingFirst() as List<Tag>).filter { it.isSelected }.map { it.id }.toSet()

    @Test
    fun chosenTopicsAreSentTwoSecondsAfterTheLastChange() {
        // Login comes first, because the repository sends the stored token.
        loginToStub(client, context)
        val viewModel = TagsViewModel(repository)
        // Lets the initial load's LiveData update land before tagsLiveData is read.
        shadowOf(Looper.getMainLooper()).idle()
        val tags = viewModel.tagsLiveData.value!!
        assertTrue(tags.size >= 2)

        viewModel.selectedIdsState.accept(setOf(tags[0].id))
        // A second change within two seconds restarts the wait, so this set is the one expected on
        // the server.
        viewModel.selectedIdsState.accept(setOf(tags[0].id, tags[1].id))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // One second after the last change nothing has been sent yet, so the server still has no
        // selection.
        assertEquals(emptySet<Int>(), selectedOnServer())

        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Two seconds after the last change, the server holds the latest set with both ids.
        assertEquals(setOf(tags[0].id, tags[1].id), selectedOnServer())
    }
}
