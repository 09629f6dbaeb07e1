/*
 * Gives the account screens short package-local names for the shared screen state types and the
 * cancel action.
 */
package accountevents

/** The screen states of [state.ViewEvent] under the names the account screens use. */
typealias ViewEvent = state.ViewEvent<*>

typealias Loaded = state.Loaded<*>

typealias Failed = state.Failed

typealias Loading = state.Loading

typealias CancelAction = app.results.CancelAction
