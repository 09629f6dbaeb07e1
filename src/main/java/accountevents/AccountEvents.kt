package accountevents

/** The screen states of [state.ViewEvent] under the names the account screens use. */
typealias ViewEvent = state.ViewEvent<*>

typealias AreasLoaded = state.AreasLoaded<*>

typealias NavigateEvent = state.NavigateEvent

typealias DismissEvent = state.DismissEvent

typealias CancelAction = app.results.CancelAction
