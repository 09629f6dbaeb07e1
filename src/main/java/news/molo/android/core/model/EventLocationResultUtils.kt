/*
 * Converts an EventLocationResult to and from WorkManager Data using the companion keys, and
 * formats its address for display. The JvmName annotation sets the Java class name for these
 * top-level functions.
 */
@file:JvmName("EventLocationResultKt")

package news.molo.android.core.model

import com.google.android.gms.maps.model.LatLng
import androidx.work.Data

/**
 * Blank parts are dropped and the rest are joined with ", ". For example, street "Main St", an
 * empty zip and city "Town" give "Main St, Town".
 */
fun EventLocationResult.formatAddress() = listOfNotNull(
    this.street.takeIf(String::isNotBlank),
    this.zip.takeIf(String::isNotBlank),
    this.city.takeIf(String::isNotBlank)
).joinToString()

fun Data.toEventLocation(): EventLocationResult {
    // Missing string keys become empty strings and missing coordinates become 0.0. A Data without
    // these keys therefore yields an empty address at 0,0.
    return EventLocationResult(
        this.getString(EventLocationResult.STREET) ?: "",
        this.getString(EventLocationResult.CITY) ?: "",
        this.getString(EventLocationResult.ZIP) ?: "",
        LatLng(this.getDouble(EventLocationResult.LAT, 0.0), this.getDouble(EventLocationResult.LNG, 0.0)),
        this.getString(EventLocationResult.COUNTRY_CODE) ?: "",
    )
}

/**
 * Latitude and longitude are stored as two separate doubles. The data passes the size check of
 * Data before it is returned.
 */
fun EventLocationResult.toWorkResult(): Data {
    return Data(
        mapOf(
            EventLocationResult.STREET to this.street,
            EventLocationResult.CITY to this.city,
            EventLocationResult.ZIP to this.zip,
            EventLocationResult.LAT to this.latLng.latitude,
            EventLocationResult.LNG to this.latLng.longitude,
            EventLocationResult.COUNTRY_CODE to this.countryCode,
        )
    ).also { Data.toByteArrayInternal(it) }
}
