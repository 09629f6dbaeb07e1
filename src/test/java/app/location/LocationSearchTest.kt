package app.location

import android.view.View
import android.view.inputmethod.EditorInfo
import app.eventform.PostingDialog
import app.network.MarktplatzGeocoder
import app.network.idleUntil
import app.network.navFragments
import app.network.shownView
import app.network.startMainActivity
import app.network.useBackgroundWorkManager
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * J28: an address searched in the event form's location picker goes through the lookup work and comes back to the
 * picker. No map is ever ready here, and showing a found address needs the map, so the search runs for an address
 * the geocoder does not know: the picker then says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MarktplatzGeocoder::class])
class LocationSearchTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun unknownAddressIsReported() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        useBackgroundWorkManager(main.applicationContext)
        main.findViewById<View>(R.id.news_feed_fab).performClick()
        assertTrue(idleUntil { shownView<View>(main, R.id.creation_event_button) != null })
        shownView<View>(main, R.id.creation_event_button)!!.performClick()
        assertTrue(idleUntil { navFragments(main).any { it is PostingDialog && it.view != null } })
        val form = navFragments(main).first { it is PostingDialog } as PostingDialog
        form.binding.addLocationBtn.performClick()
        assertTrue(idleUntil { form.locationFragment.value.binding != null })

        val search = form.locationFragment.value.binding!!.searchLayout.editText!!
        search.setText("Hauptstraße 999, Nirgendwo")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Konnte nicht gefunden werden" })
    }
}
