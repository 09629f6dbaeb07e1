package preferences

import android.content.Context
import android.content.SharedPreferences
import app.prefs.SharedPrefs

/** The app's shared preferences (see [SharedPrefs.read]). */
fun Context.userPreferences(): SharedPreferences = SharedPrefs.read(this)

/** The Authorization value of the stored login token, or "" when nobody is logged in. */
fun SharedPreferences.userToken(): String = SharedPrefs.authHeader(this) ?: ""
