/*
 * Reads and writes the app's private SharedPreferences file, which keeps the login token, the
 * location name and id, and the locale under fixed keys. Callers get the SharedPreferences from
 * read or one of its aliases and pass it to the accessors. The accessors turn missing values into
 * null, an empty name or the device locale. The object also wraps Hilt's default fragment
 * view-model factory.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The app's shared preferences: the stored login token and the selected location.
 */
object SharedPrefs {

    /**
     * Stored values are found by these exact strings, so renaming the file name or any key makes
     * earlier values unreachable.
     */
    private const val PREFS_NAME = "news.molo.android_shared_prefs"
    private const val AUTH_TOKEN = "news.molo.android.auth_token"
    private const val LOCATION_NAME = "news.molo.location.name"
    private const val LOCATION_ID = "news.molo.location.id"
    private const val LOCALE = "news.molo.android.locale"

    /**
     * MODE_PRIVATE limits the file to this app, and repeated calls return the same cached
     * SharedPreferences instance.
     */
    @JvmStatic
    fun read(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The same preferences as [read], under the names other callers use. */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences = read(context)

    /**
     * Alias of read.
     */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = read(context)

    /**
     * Alias of read.
     */
    @JvmStatic
    fun get(context: Context): SharedPreferences = read(context)

    /** The stored location name, or "" when none is stored (as [getLocationName]). */
    @JvmStatic
    fun readLocation(prefs: SharedPreferences): String = getLocationName(prefs)

    /** The Authorization value for the stored token, or null when nobody is logged in. */
    @JvmStatic
    fun authHeader(prefs: SharedPreferences): String? = prefs.getString(AUTH_TOKEN, null)?.let { "Bearer $it" }

    /** The stored location name, or "" when none is stored. */
    @JvmStatic
    fun getLocationName(prefs: SharedPreferences): String = prefs.getString(LOCATION_NAME, "") ?: ""

    /**
     * Writes only the id and leaves the stored location name unchanged.
     */
    @JvmStatic
    fun putLocationId(prefs: SharedPreferences, id: Int) {
        // apply updates memory at once, so reads see the new id right away, and writes to disk in
        // the background.
        prefs.edit().putInt(LOCATION_ID, id).apply()
    }

    /**
     * The default view-model factory of a Hilt fragment: view models of the app's view-model
     * component come from Hilt, any other class from [delegate].
     */
    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)

    /**
     * Alias of wrapFactory.
     */
    @JvmStatic
    fun createFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        wrapFactory(fragment, delegate)

    /** [authHeader] under the names the posting screens use. */
    @JvmStatic
    fun getToken(prefs: SharedPreferences): String? = authHeader(prefs)

    /**
     * Alias of authHeader: a stored token abc gives "Bearer abc", and an absent token gives null.
     */
    @JvmStatic
    fun getAuthToken(prefs: SharedPreferences): String? = authHeader(prefs)

    /**
     * Alias of authHeader.
     */
    @JvmStatic
    fun header(prefs: SharedPreferences): String? = authHeader(prefs)

    /** The locale stored under [LOCALE], the device's default when none is stored. */
    @JvmStatic
    fun readLocale(context: Context): Locale =
        read(context).getString(LOCALE, null)?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    /** The two-letter language code of [locale], e.g. "de". */
    @JvmStatic
    fun toLanguageCode(locale: Locale): String = locale.language
}
