package app.storage

/** The stored login token of [app.prefs.SharedPrefs] under the name the posting screens use. */
typealias Storage = app.prefs.SharedPrefs
