package app.location

import android.view.inputmethod.EditorInfo
import app.eventform.PostingDialog
import app.network.MarktplatzGeocoder
import app.network.forgetEarlierWorkManager
import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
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
        forgetEarlierWorkManager()
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_event_button, PostingDialog::class.java)
        form.binding.addLocationBtn.performClick()
        assertTrue(idleUntil { form.locationFragment.value.binding != null })

        val search = form.locationFragment.value.binding!!.searchLayout.editText!!
        search.setText("Hauptstraße 999, Nirgendwo")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Konnte nicht gefunden werden" })
    }
}
