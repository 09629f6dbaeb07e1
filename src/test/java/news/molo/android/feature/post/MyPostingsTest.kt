package news.molo.android.feature.post

import app.adapter.DatedCardHolder
import app.network.idleUntil
import app.network.navFragments
import app.network.postArticleToStub
import app.network.startMainActivity
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J33: "my postings" shows the articles the logged-in user posted. */
@RunWith(RobolectricTestRunner::class)
class MyPostingsTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun myPostingsShowMyArticle() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        postArticleToStub(server.baseUrl(), RuntimeEnvironment.getApplication(), "Mein erster Beitrag")
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.let {
            androidx.navigation.fragment.NavHostFragment.findNavController(it).navigate(R.id.nav_postings)
        }
        assertTrue(idleUntil { firstCard(main)?.binding?.title?.text?.toString() == "Mein erster Beitrag" })
    }

    private fun firstCard(main: androidx.fragment.app.FragmentActivity): DatedCardHolder? {
        val page = navFragments(main).filterIsInstance<PostsPageFragment>().firstOrNull() ?: return null
        val list = page.childFragmentManager.fragments.filterIsInstance<PostingFragment>()
            .firstOrNull { it.args.value.postingType == news.molo.android.core.model.PostingType.ARTICLE }
        return list?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) as DatedCardHolder?
    }
}
