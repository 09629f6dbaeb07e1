/*
 * Aliases the shared screen states for the posting form; UiState is star-projected, so code
 * holding it reads data only as Any?. Only UnauthorizedError is a new type.
 */
package uistate

/** The screen states of [state.ViewEvent] under the names the posting form uses. */
typealias UiState = state.ViewEvent<*>

typealias SuccessState<T> = state.Loaded<T>

typealias ErrorState = state.Failed

typealias LoadingState = state.Loading

typealias InvalidLinkError = state.InvalidLink

typealias MissingFieldsError = state.MissingFields

/** The server refused the request because the login is no longer valid. */
object UnauthorizedError
