/*
 * Holds a user's coordinates and area id, and converts them from and to the network UserLocation
 * model.
 */
package news.molo.android.core.model

import news.molo.api.network.model.UserLocation

data class Location(
    val latitude: Double,
    val longitude: Double,
    val areaId: Int
) {

    /**
     * Null latitude, longitude or area in the network model become 0.0 or 0.
     */
    constructor(
        apiLocation: UserLocation
    ) : this(
        apiLocation.locationLatitude?.toDouble() ?: 0.0,
        apiLocation.locationLongitude?.toDouble() ?: 0.0,
        apiLocation.area ?: 0,
    )

    fun asApiModel(): UserLocation {
        return UserLocation().also {
            // Going through the double's string form makes 52.5 become BigDecimal 52.5, not the
            // long binary expansion that BigDecimal(double) would give.
            it.locationLatitude = latitude.toString().toBigDecimal()
            it.locationLongitude = longitude.toString().toBigDecimal()
            it.area = areaId
        }
    }
}
