package ids

import android.content.Context
import android.content.SharedPreferences
import app.prefs.SharedPrefs

/** The user's identity for the users API: the stored login token. */
object IdHelper {
    /** The preferences of [session] that hold the login. */
    @JvmStatic
    fun read(session: Context): SharedPreferences = SharedPrefs.read(session)

    /** The Authorization value of the stored token, or null when nobody is logged in. */
    @JvmStatic
    fun format(preferences: SharedPreferences): String? = SharedPrefs.authHeader(preferences)
}
