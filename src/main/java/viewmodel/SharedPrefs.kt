/*
 * Exposes app.prefs.SharedPrefs to view-model code in this package as the same type.
 */
package viewmodel

typealias SharedPrefs = app.prefs.SharedPrefs
