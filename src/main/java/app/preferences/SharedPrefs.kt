package app.preferences

/** [app.prefs.SharedPrefs] under the package name the tag selection uses. */
typealias SharedPrefs = app.prefs.SharedPrefs
