/*
 * Holds an address with coordinates and a country code for an event location, and the companion
 * keys name each field when it is stored in WorkManager Data.
 */
package news.molo.android.core.model

import com.google.android.gms.maps.model.LatLng

data class EventLocationResult(
    val street: String,
    val city: String,
    val zip: String,
    val latLng: LatLng,
    val countryCode: String
) {

    companion object {
        const val STREET = "street"
        const val CITY = "city"
        const val ZIP = "zip"
        const val LAT = "lat"
        const val LNG = "lng"
        const val COUNTRY_CODE = "country_code"
    }
}
