package browser

/** Error messages, the login state and hand-offs to other apps (see [app.util.BrowserUtils]). */
typealias BrowserUtils = app.util.BrowserUtils
