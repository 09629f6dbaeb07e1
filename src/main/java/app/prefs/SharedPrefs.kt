package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared preferences: the stored login token and the selected location.
 */
object SharedPrefs {

    private const val PREFS_NAME = "news.molo.android_shared_prefs"
    private const val AUTH_TOKEN = "news.molo.android.auth_token"
    private const val LOCATION_NAME = "news.molo.location.name"
    private const val LOCATION_ID = "news.molo.location.id"

    @JvmStatic
    fun read(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The Authorization value for the stored token, or null when nobody is logged in. */
    @JvmStatic
    fun authHeader(prefs: SharedPreferences): String? = prefs.getString(AUTH_TOKEN, null)?.let { "Bearer $it" }

    /** The stored location name, or "" when none is stored. */
    @JvmStatic
    fun getLocationName(prefs: SharedPreferences): String = prefs.getString(LOCATION_NAME, "") ?: ""

    @JvmStatic
    fun putLocationId(prefs: SharedPreferences, id: Int) {
        prefs.edit().putInt(LOCATION_ID, id).apply()
    }
}
