/*
 * Runs the whole create-article flow under Robolectric: a refused submit, the area dialog, the
 * topic picker and a good submit. It then reads the users API to check what the stub stored.
 */
package app.article.edit

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.areas.MultiAreaSelectionFragment
import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
import app.network.stubApiClient
import app.prefs.SharedPrefs
import app.tagfilter.TagSelectionFragment
import news.molo.android.R
import news.molo.api.network.api.UsersApi
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * An article without a title is refused; with its title, two areas picked in the area dialog (shown by name)
 * and the suggested topic, it is saved, the form closes, and the stub holds it with those areas and that topic.
 */
@RunWith(RobolectricTestRunner::class)
class CreateArticleTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun savedArticleShowsAndKeepsItsAreasAndTopic() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_article_button, PostingFormDialog::class.java)
        val binding = form.binding!!
        binding.contentTextInput.setText("Ab Montag freie Fahrt.")
        // Submits with content but no title; the form must refuse this with the missing-fields
        // toast before the title is filled in.
        binding.toolbar.menu.performIdentifierAction(R.id.article_edit_submit, 0)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.error_missing_fields) })
        binding.titleTextInput.setText("Neuer Radweg entlastet den Verkehr")

        binding.openAreasFilterButton.performClick()
        // The helpers look the dialog and its rows up again on each call, because the fragment and
        // its list views appear only after idling.
        fun areas() = form.childFragmentManager.fragments.filterIsInstance<MultiAreaSelectionFragment>().firstOrNull()
        // Finds a row by its label text among the list's laid-out children only, so a row scrolled
        // off screen is not found.
        fun area(name: String) = areas()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.area_label).text == name }
        }
        // Oldenburg showing means the area list has loaded, so the rows can be clicked.
        assertTrue(idleUntil { area("Oldenburg") != null })
        area("Bremen")!!.performClick()
        area("Oldenburg")!!.performClick()
        areas()!!.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // The form shows the picked areas by name, joined with a comma and a space.
        assertTrue(idleUntil { binding.areasTextView.text.toString() == "Bremen, Oldenburg" })

        binding.openTagsFilterButton.performClick()
        val topics = form.childFragmentManager.fragments.filterIsInstance<TagSelectionFragment>().single()
        // Waits until some topic is already selected; saving that suggested topic must then show
        // Verkehr.
        assertTrue(idleUntil { topics.adapter.currentList.any { it.isSelected } })
        topics.requireView().findViewById<View>(R.id.save_button).performClick()
        assertTrue(idleUntil { binding.tagsSubtitleTextView.text.toString() == "Verkehr" })

        binding.toolbar.menu.performIdentifierAction(R.id.article_edit_submit, 0)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.save_changes_success) })
        // The form must close by itself after a successful save.
        assertTrue(idleUntil { !form.isAdded })
        val users = stubApiClient(server.baseUrl()).createService(UsersApi::class.java)
        // Reads the stub back with the app's own stored login and null for every other parameter;
        // single fails if the title matches no article or several.
        val saved = users.usersListUserArticles(SharedPrefs.authHeader(SharedPrefs.read(main)), null, null, null, null, null, null, null, null, null)
            .blockingFirst().results.single { it.title == "Neuer Radweg entlastet den Verkehr" }
        assertEquals(listOf("Bremen", "Oldenburg"), saved.areas.map { it.name })
        assertEquals(listOf("Verkehr"), saved.tags.map { it.name })
    }
}
