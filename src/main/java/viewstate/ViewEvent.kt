package viewstate

/** The screen states of [state.ViewEvent] under the names the tag selection uses. */
typealias ViewEvent<T> = state.ViewEvent<T>

typealias AreasLoaded<T> = state.AreasLoaded<T>

typealias NavigateEvent = state.NavigateEvent

typealias DismissEvent = state.DismissEvent

/** Failure without a more specific reason; the screen shows the generic message for it. */
typealias CancelAction = state.GenericError

/** The loaded data, or null in any other state. */
val <T> state.ViewEvent<T>.items: T? get() = dataOrNull()

/** The loaded data of [state.AreasLoaded]. */
val <T> state.AreasLoaded<T>.areas: T get() = data

/** The failure reason of [state.NavigateEvent]. */
val state.NavigateEvent.destination: Any? get() = error
