package rxutil

/** [app.reactive.RxUtils] under the name the posting form uses. */
typealias RxUtils = app.reactive.RxUtils
