package app.events

/** State of a request as a screen renders it: loading, loaded [SuccessEvent.data] or an error. */
sealed class ViewEvent

object LoadingEvent : ViewEvent()

class SuccessEvent(val data: Any?) : ViewEvent()

class ErrorEvent(val error: Any) : ViewEvent()

/** Error without a more specific reason; screens show the generic message for it. */
object DefaultError
