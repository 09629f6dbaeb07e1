package functions

/** The classifier and mapper callbacks of [app.callbacks.ClassifiedCallback] under the name the posting form uses. */
internal typealias FunctionSet = app.callbacks.ClassifiedCallback
