package state

/** Outcome of a screen's request: loaded data, an error with its reason, or still loading. */
sealed class ViewEvent<out T> {
    fun dataOrNull(): T? = (this as? AreasLoaded<T>)?.areas
}

class AreasLoaded<out T>(val areas: T) : ViewEvent<T>()

class ErrorEvent(val error: Any) : ViewEvent<Nothing>()

object DismissEvent : ViewEvent<Nothing>()

/** Error reasons carried by [ErrorEvent]. */
object GenericError

object InvalidLink

object MissingFields
