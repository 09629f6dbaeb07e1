package viewstate

/** The screen states of [state.ViewEvent] under the names the tag selection uses. */
typealias ViewEvent<T> = state.ViewEvent<T>

typealias Loaded<T> = state.Loaded<T>

typealias Failed = state.Failed

typealias Loading = state.Loading

/** Failure without a more specific reason; the screen shows the generic message for it. */
typealias CancelAction = state.GenericError

/** The loaded data, or null in any other state. */
val <T> state.ViewEvent<T>.items: T? get() = dataOrNull()

/** The loaded data of [state.Loaded]. */
val <T> state.Loaded<T>.areas: T get() = data

/** The failure reason of [state.Failed]. */
val state.Failed.destination: Any? get() = error
