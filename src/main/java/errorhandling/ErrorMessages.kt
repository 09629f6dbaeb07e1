package errorhandling

/** The error messages of [app.util.BrowserUtils] under the name the posting form uses. */
typealias ErrorMessages = app.util.BrowserUtils
