/*
 * Logs in against the stub, posts articles through the API, and navigates to my postings to check
 * the cards of the article tab. The second test fills the list so that its rows must be reused
 * while scrolling. It then checks that a reused row drops the picture it showed before.
 */
package news.molo.android.feature.post

import app.adapter.PostingHolder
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

/** "my postings" shows the articles the logged-in user posted. */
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

    @Test
    fun aRowReusedForAPostingWithoutImageShowsNoPicture() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val context = RuntimeEnvironment.getApplication()
        repeat(8) { postArticleToStub(server.baseUrl(), context, "Ohne Bild $it") }
        // This one is posted last and given a picture. The test expects it at position 0, above
        // the eight posts without one.
        val id = postArticleToStub(server.baseUrl(), context, "Mit Bild")
        // A 4x4 image encoded as PNG in memory is sent as the multipart part named picture.
        val picture = okhttp3.MultipartBody.Part.createFormData("picture", "bild.png", okhttp3.RequestBody.create(null,
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, 1), "png", it) }.toByteArray()))
        // The upload sends the auth header built from the stored session and waits with
        // blockingAwait, so the picture exists before the screen opens.
        app.network.stubApiClient(server.baseUrl()).createService(news.molo.api.network.api.ArticlesApi::class.java)
            .articlesUploadPicture(id, app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(context)), picture, "Foto").blockingAwait()
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.let {
            androidx.navigation.fragment.NavHostFragment.findNavController(it).navigate(R.id.nav_postings)
        }
        assertTrue(idleUntil { firstCard(main)?.binding?.title?.text?.toString() == "Mit Bild" })
        val list = firstCard(main)!!.itemView.parent as androidx.recyclerview.widget.RecyclerView
        // Thirty scrolls of 100 pixels move 3000 pixels down. Each idleUntil has a condition that
        // never holds, so it only lets the app run between scrolls.
        repeat(30) { list.scrollBy(0, 100); idleUntil(100) { false } }
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as PostingHolder }
        // Every row still shown must be one of the posts without a picture and must have no image
        // drawable. A row reused from the Mit Bild card that kept its drawable fails here, and so
        // does an empty list.
        assertTrue(rows.isNotEmpty() && rows.all { it.binding.title.text.startsWith("Ohne Bild") && it.binding.image.drawable == null })
    }

    /**
     * Returns null until the page, its article PostingFragment and the holder at position 0 all
     * exist.
     */
    private fun firstCard(main: androidx.fragment.app.FragmentActivity): PostingHolder? {
        val page = navFragments(main).filterIsInstance<PostsPageFragment>().firstOrNull() ?: return null
        val list = page.childFragmentManager.fragments.filterIsInstance<PostingFragment>()
            .firstOrNull { it.args.value.postingType == news.molo.android.core.model.PostingType.ARTICLE }
        return list?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) as PostingHolder?
    }
}
