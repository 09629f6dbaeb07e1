package app.data.remote

import android.content.Context
import app.chain.CallChains
import app.prefs.SharedPrefs
import app.reactive.ValueSources
import news.molo.android.core.model.Location
import news.molo.api.network.api.AreaApi
import news.molo.api.network.api.UsersApi

class LocationRepository(
    val areaApi: AreaApi,
    val usersApi: UsersApi,
    val context: Context,
) {

    /**
     * Sends the location with the stored auth header. The chain completes with Unit, and the
     * response body is not passed on.
     */
    fun updateLocation(location: Location) = run {
        val accessToken = SharedPrefs.authHeader(SharedPrefs.read(context))
        val call = usersApi.usersLocationCreate(
            accessToken,
            location.asApiModel(),
        )
        CallChains.thenReturn(call, call, ValueSources.of(Unit))
    }
}
