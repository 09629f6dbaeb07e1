/*
 * Runs the event location lookup under Robolectric. MarktplatzGeocoder is installed as a shadow,
 * so geocoding answers come from it. RxUtils.searchLocation drives the lookup through a
 * LocationViewModel and reports either a result or an error to callbacks. The test polls until one
 * of them fires, then checks the formatted address and the latitude.
 */
package news.molo.android.feature.creation.event.location

import androidx.fragment.app.FragmentActivity
import app.data.remote.LocationRepository
import app.location.LocationViewModel
import app.network.MarktplatzGeocoder
import app.network.forgetEarlierWorkManager
import app.network.idleUntil
import app.reactive.RxUtils
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.formatAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A typed address is geocoded by LocationLookupWorker, its position reverse-geocoded by LocationReverseGeocodeWorker, and the address comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MarktplatzGeocoder::class])
class LocationWorkersTest {

    @Test
    fun typedAddressComesBackAsAnEventLocation() {
        forgetEarlierWorkManager()
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the picker's model as the app builds it; the APIs are not used by the lookup
        val viewModel = LocationViewModel(LocationRepository(proxy(), proxy(), owner.applicationContext))
        var found: EventLocationResult? = null
        var error: Any? = null
        // The last two callbacks fill found on success and error on failure.
        RxUtils.searchLocation(viewModel, "Marktplatz 1, Bremen", owner, { null }, { found = it as EventLocationResult }, { error = it })

        // The wait ends on either outcome, so a failure shows up in assertNull(error) instead of
        // as a timeout.
        assertTrue(idleUntil { found != null || error != null })
        assertNull(error)
        // The typed text has no zip code, so the 28195 must have come back through the lookup.
        assertEquals("Marktplatz 1, 28195, Bremen", found!!.formatAddress())
        // Latitudes are doubles, so they are compared within 1e-6.
        assertEquals(53.0758, found!!.latLng.latitude, 1e-6)
    }

    /**
     * Builds an instance of interface T whose every method returns null. This is enough for
     * constructing the repository, because the lookup does not call these APIs.
     */
    private inline fun <reified T> proxy(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
