/*
 * Gives the screen states and error reasons of the state package second names; either name refers
 * to the same class.
 */
package app.events

/** The screen states of [state.ViewEvent] under the names these callers use. */
typealias ViewEvent = state.ViewEvent<*>

/**
 * SuccessEvent fixes the type argument as star, while Loaded keeps it open for callers that name
 * the data type.
 */
typealias SuccessEvent = state.Loaded<*>

typealias Loaded<T> = state.Loaded<T>

typealias ErrorEvent = state.Failed

typealias Failed = state.Failed

typealias LoadingEvent = state.Loading

typealias Loading = state.Loading

/** Error without a more specific reason; screens show the generic message for it. */
typealias DefaultError = state.GenericError

/** The error reasons under the names these callers use. */
typealias GeneralError = state.GenericError

typealias InvalidLink = state.InvalidLink

typealias MissingFields = state.MissingFields
