package app.util

/** [app.reactive.RxUtils] under the name the tag selection uses. */
typealias RxExtensions = app.reactive.RxUtils
