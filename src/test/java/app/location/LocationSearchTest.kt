/*
 * Walks the event form's location picker against the stub, with the geocoder shadowed. The search
 * field's IME search action sends the typed address through background work. The picker then pins
 * the result on a shadow map and fills in its address text, and saving copies that text into the
 * form. Each step polls idleUntil because the lookup finishes off the main thread.
 */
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
import news.molo.stub.playservices.ShadowGoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * An address searched in the event form's location picker goes through the lookup work and comes back to the
 * picker, which pins it on the map; saving hands it to the form, which shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MarktplatzGeocoder::class])
class LocationSearchTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun foundAddressIsPinnedAndSaved() {
        // Must run before the app starts, so that the WorkManager used for the lookup belongs to
        // this test's application.
        forgetEarlierWorkManager()
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_event_button, PostingDialog::class.java)
        form.binding.addLocationBtn.performClick()
        // The picker's binding exists only once its view has been created, after the click is
        // processed.
        assertTrue(idleUntil { form.locationFragment.value.binding != null })

        val search = form.locationFragment.value.binding!!.searchLayout.editText!!
        search.setText("Marktplatz 1, Bremen")
        // Simulates the keyboard's search key on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val picker = form.locationFragment.value
        assertTrue(idleUntil { picker.binding!!.saveButton.isShown })
        // MarktplatzGeocoder answers this address with exactly these coordinates, so a single
        // marker at them is expected.
        assertEquals(listOf(LatLng(53.0758, 8.8072)), Shadow.extract<ShadowGoogleMap>(picker.map).markers.map { it.position })
        val address = picker.binding!!.addressText.text.toString()
        assertTrue(address.contains("Marktplatz"))
        picker.binding!!.saveButton.performClick()
        // The form must show the very text the picker displayed, compared whole.
        assertTrue(idleUntil { form.binding.selectedAreasTextView.text.toString() == address })
    }
}
