/*
 * Static entry points, marked @JvmStatic for Java callers, that forward to SharedPrefs for the
 * view-model factory and the preferences.
 */
package helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.prefs.SharedPrefs

/**
 * Holds no state; each call forwards directly.
 */
object AppHelpers {
    /** The Hilt default view-model factory of [fragment] (see SharedPrefs.wrapFactory). */
    @JvmStatic
    fun viewModelFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        SharedPrefs.wrapFactory(fragment, delegate)

    /** The app's shared preferences (the onboarding flag lives there). */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences = SharedPrefs.read(context)
}
