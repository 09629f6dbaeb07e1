package state

/** The cancelled-request reason of a [NavigateEvent] (see [app.results.CancelAction]). */
typealias CancelAction = app.results.CancelAction
