package state

/** The cancelled-request reason of a [Failed] (see [app.results.CancelAction]). */
typealias CancelAction = app.results.CancelAction
