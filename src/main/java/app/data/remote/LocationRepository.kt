/*
 * Sends the user's location with the stored auth header, and looks up areas without one.
 */
package app.data.remote

import android.content.Context
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Observable
import news.molo.android.core.model.Area
import news.molo.android.core.model.Location
import news.molo.api.network.api.AreaApi
import news.molo.api.network.api.UsersApi

class LocationRepository(
    val areaApi: AreaApi,
    val usersApi: UsersApi,
    val context: Context,
) {

    /**
     * The header is read when this method is called, not on subscription.
     */
    fun updateLocation(location: Location) = run {
        val accessToken = SharedPrefs.authHeader(SharedPrefs.read(context))
        val call = usersApi.usersLocationCreate(
            accessToken,
            location.asApiModel(),
        )
        // Turns the completed request into an Observable that emits Unit once; a failed request
        // emits its error instead.
        call.andThen(Observable.just(Unit))
    }

    /** The areas matching the name or lying near the coordinates; each filter is optional. */
    @Suppress("UNCHECKED_CAST")
    fun getAreas(area: String? = null, longitude: String? = null, latitude: String? = null) =
        areaApi.areaList(area, longitude, latitude).map(ApiModelMapper.AREA_LIST) as Observable<List<Area>>
}
