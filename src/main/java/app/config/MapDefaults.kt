/*
 * Shares one fixed starting coordinate for the map screens.
 */
package app.config

import com.google.android.gms.maps.model.LatLng

object MapDefaults {
    /** Where the events map opens: the middle of Germany. */
    @JvmField
    val center = LatLng(51.1657, 10.4515)
}
