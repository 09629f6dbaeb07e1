package app.areas

import app.data.remote.LocationRepository

/** Area list requests. */
object AreaRequests {
    /** The areas matching [area] near the given position; all of them when every filter is null. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun load(repository: LocationRepository, area: String?, longitude: String?, latitude: String?, kind: Int) =
        repository.getAreas(area, longitude, latitude)
}
