/*
 * Checks the topic suggestions for a new article. A title and a text are entered, and the tags
 * button opens a TagSelectionFragment inside the form. The test polls the fragment's rows until
 * some tag buttons are selected. The selected labels must be the stub's suggestions, and saving
 * must put their ids into the form's view model.
 */
package app.tagfilter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.edit.PostingFormDialog
import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The topic picker of a written article comes up with the stub's suggested topics selected, and applying them sets the article's topics. */
@RunWith(RobolectricTestRunner::class)
class SuggestedTopicsTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun suggestedTopicsComeSelectedAndAreApplied() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_article_button, PostingFormDialog::class.java)
        form.binding!!.titleTextInput.setText("Neuer Radweg entlastet den Verkehr")
        form.binding!!.contentTextInput.setText("Mehr Platz für Sport am Ufer.")
        form.binding!!.openTagsFilterButton.performClick()

        // The picker is a child of the form's fragment manager rather than of the nav host, so
        // navFragments would not find it.
        fun picker() = form.childFragmentManager.fragments.filterIsInstance<TagSelectionFragment>().firstOrNull()
        fun buttons() = picker()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.tag_button) } }.orEmpty()
        // Any selected button means the suggestions have arrived.
        assertTrue(idleUntil { buttons().any { it.isSelected } })
        assertEquals(setOf("Sport", "Verkehr"), buttons().filter { it.isSelected }.map { it.text.toString() }.toSet())

        picker()!!.requireView().findViewById<View>(R.id.save_button).performClick()
        // Compared as a set, so the order of ids 3 and 5 does not matter.
        assertTrue(idleUntil { form.viewModel.getSelectedTagIds().toSet() == setOf(3, 5) })
    }
}
