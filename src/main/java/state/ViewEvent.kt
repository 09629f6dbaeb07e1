/*
 * Models screen state as a sealed hierarchy; the covariant T lets the data-less Failed and
 * Loading, typed Nothing, stand in any ViewEvent of a data type.
 */
package state

/** A screen state pushed by a view model: loaded data, a failure with its reason, or loading. */
sealed class ViewEvent<out T> {
    /** The loaded data, or null in any other state. */
    fun dataOrNull(): T? = (this as? Loaded<T>)?.data
}

data class Loaded<out T>(val data: T) : ViewEvent<T>()

data class Failed(val error: Any?) : ViewEvent<Nothing>()

typealias ErrorEvent = Failed

/** Loading. */
object Loading : ViewEvent<Nothing>()

/** Error reasons carried by [Failed]. */
object GenericError

object InvalidLink

object MissingFields
