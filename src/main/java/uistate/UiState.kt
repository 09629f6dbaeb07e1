package uistate

/** The screen states of [state.ViewEvent] under the names the posting form uses. */
typealias UiState = state.ViewEvent<*>

typealias SuccessState<T> = state.AreasLoaded<T>

typealias ErrorState = state.NavigateEvent

typealias LoadingState = state.DismissEvent

typealias InvalidLinkError = state.InvalidLink

typealias MissingFieldsError = state.MissingFields

/** The server refused the request because the login is no longer valid. */
object UnauthorizedError
