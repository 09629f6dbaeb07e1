package app.events

/** The screen states of [state.ViewEvent] under the names these callers use. */
typealias ViewEvent = state.ViewEvent<*>

typealias SuccessEvent = state.AreasLoaded<*>

typealias AreasLoaded<T> = state.AreasLoaded<T>

typealias ErrorEvent = state.NavigateEvent

typealias NavigateEvent = state.NavigateEvent

typealias LoadingEvent = state.DismissEvent

typealias DismissEvent = state.DismissEvent

/** Error without a more specific reason; screens show the generic message for it. */
typealias DefaultError = state.GenericError

/** The error reasons under the names these callers use. */
typealias GeneralError = state.GenericError

typealias InvalidLink = state.InvalidLink

typealias MissingFields = state.MissingFields
