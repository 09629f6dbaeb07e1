package prefs

/** The app's shared preferences (see [app.prefs.SharedPrefs]). */
typealias SharedPrefs = app.prefs.SharedPrefs

/** The same preferences, where the login token is read (see [app.prefs.SharedPrefs]). */
typealias AuthPrefs = app.prefs.SharedPrefs
