package auth

/** The stored login token of [app.prefs.SharedPrefs] under the name the posting form uses. */
typealias AuthTokens = app.prefs.SharedPrefs
