package util

/** [app.util.BrowserUtils] under the package name the tag selection uses. */
typealias BrowserUtils = app.util.BrowserUtils
