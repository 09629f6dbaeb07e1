/*
 * Logs in against the stub, posts an article there, then navigates to my postings and waits for it
 * as the first card of the article tab. The card's delete button opens a popup, and the list is
 * found inside the popup's content view. Clicking the list's second entry must remove the title
 * from the server's list of the user's articles.
 */
package news.molo.android.feature.post

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.adapter.PostingHolder
import app.network.idleUntil
import app.network.myArticleTitles
import app.network.navFragments
import app.network.postArticleToStub
import app.network.startMainActivity
import androidx.navigation.fragment.NavHostFragment
import news.molo.android.R
import news.molo.android.core.model.PostingType
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deleting a posting from its card's menu in "my postings" deletes it on the server. */
@RunWith(RobolectricTestRunner::class)
class DeletePostingTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun deleteFromCardMenuRemovesThePosting() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        postArticleToStub(server.baseUrl(), main, "Bald gelöscht")
        NavHostFragment.findNavController(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.nav_postings)
        assertTrue(idleUntil { firstCard(main)?.binding?.title?.text?.toString() == "Bald gelöscht" })

        firstCard(main)!!.binding.deleteButton.performClick()
        val menuList = findList(shadowOf(main.application).latestPopupWindow.contentView)!!
        menuList.performItemClick(menuList, 1, 1) // the second entry: delete
        assertTrue(idleUntil { "Bald gelöscht" !in myArticleTitles(server.baseUrl(), main) })
    }

    /**
     * Searches depth-first. It returns the view itself if it is a ListView, otherwise the first
     * ListView found among a group's children in order, or null if there is none.
     */
    private fun findList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    private fun firstCard(main: androidx.fragment.app.FragmentActivity): PostingHolder? {
        // Returns null until the postings page exists, so callers can poll it. Only the child
        // PostingFragment whose arguments select articles is used.
        val page = navFragments(main).filterIsInstance<PostsPageFragment>().firstOrNull() ?: return null
        val list = page.childFragmentManager.fragments.filterIsInstance<PostingFragment>()
            .firstOrNull { it.args.value.postingType == PostingType.ARTICLE }
        // Position 0 has no holder until the list has laid it out, which also yields null.
        return list?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) as PostingHolder?
    }
}
