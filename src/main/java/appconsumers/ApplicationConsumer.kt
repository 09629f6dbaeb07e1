/*
 * Writes each received value into the app's shared preferences as the terms-of-use url, whatever
 * kind was given.
 */
package appconsumers

import android.app.Application
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.functions.Consumer

/**
 * Application-wide side effects of loaded values. Kind 14 (the only kind): the terms-of-use url is
 * stored, so the registration sheet can link to it before the info screen is opened again.
 */
class ApplicationConsumer(
    private val application: Application,
    private val kind: Int
) : Consumer<Any> {
    /**
     * The value must be a String or null, or the cast throws ClassCastException. A null value
     * removes the key, and apply writes in the background.
     */
    override fun accept(value: Any) {
        SharedPrefs.getPreferences(application).edit()
            .putString("news.molo.android.terms_url", value as String?)
            .apply()
    }
}
