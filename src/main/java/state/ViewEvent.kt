package state

/** A screen state pushed by a view model: loading, loaded data or a failure. */
sealed class ViewEvent {
    /** The loaded data, or null in any other state. */
    fun dataOrNull(): Any? = (this as? AreasLoaded)?.data
}

data class AreasLoaded(val data: Any?) : ViewEvent()

data class NavigateEvent(val error: Any?) : ViewEvent()

object DismissEvent : ViewEvent()
