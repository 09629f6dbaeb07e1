package app.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.prefs.SharedPrefs
import news.molo.android.R
import news.molo.android.feature.MainBinding

/** The app's shared preferences (login token, location, first-run flags). */
val Context.preferences: SharedPreferences
    get() = SharedPrefs.read(this)

/** The preferences that hold the login token; the same store as [preferences]. */
val Context.securePreferences: SharedPreferences
    get() = SharedPrefs.read(this)

/** The stored login token, or null when nobody is logged in. */
val SharedPreferences.token: String?
    get() = getString("news.molo.android.auth_token", null)

/** The Authorization value for the stored login token, or null when nobody is logged in. */
val SharedPreferences.authToken: String?
    get() = SharedPrefs.authHeader(this)

/** The views of the main activity layout (activity_main) shown by this activity. */
val Activity.mainBinding: MainBinding
    get() = MainBinding.bind(findViewById(R.id.rootLayout))

/** The toolbar at the top of the main activity. */
val MainBinding.toolbarView: View
    get() = toolbar
