package mapping

/** The reason a failed request reports (see [app.callbacks.ClassifiedCallback] for the kinds). */
internal typealias ResponseMapper = app.callbacks.ClassifiedCallback
