/*
 * Re-exports the shared screen states for the tag selection screen; each alias is the same type as
 * in the state package.
 */
package viewstate

/** The screen states of [state.ViewEvent] under the names the tag selection uses. */
typealias ViewEvent<T> = state.ViewEvent<T>

typealias Loaded<T> = state.Loaded<T>

typealias Failed = state.Failed

typealias Loading = state.Loading

/** Failure without a more specific reason; the screen shows the generic message for it. */
typealias GenericError = state.GenericError
